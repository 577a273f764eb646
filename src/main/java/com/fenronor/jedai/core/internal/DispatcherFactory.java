/*
 * Supplies a ConfigHandle of ConfigResult by passing the Config from its provider to
 * Dispatcher.forConfig; the Dispatcher is held in the field named module. Each get() calls
 * forConfig again, and a null result makes checkNotNullFromProvides throw NullPointerException.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DispatcherFactory implements Factory<ConfigHandle<ConfigResult>> {
  private final Dispatcher module;

  private final Provider<Config> configProvider;

  private DispatcherFactory(Dispatcher module, Provider<Config> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public ConfigHandle<ConfigResult> get() {
    return Preconditions.checkNotNullFromProvides(module.forConfig(configProvider.get()));
  }

  public static DispatcherFactory create(Dispatcher module, Provider<Config> configProvider) {
    return new DispatcherFactory(module, configProvider);
  }
}
