/*
 * Delegates to ConfigModule.provideHandlerThread on every get, with no other inputs, and rejects a
 * null result. This class keeps no cached thread, so any reuse of the thread is decided by the
 * module method.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigHandlerThreadFactory implements Factory {
  private final ConfigModule configModule;

  private ConfigHandlerThreadFactory(ConfigModule configModule) {
    this.configModule = configModule;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(configModule.provideHandlerThread());
  }

  public static ConfigHandlerThreadFactory create(ConfigModule configModule) {
    return new ConfigHandlerThreadFactory(configModule);
  }
}
