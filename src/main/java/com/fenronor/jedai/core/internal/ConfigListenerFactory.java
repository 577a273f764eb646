/*
 * Dagger factory that builds a new ConfigListener on every get call, shared through one lazily
 * created instance of itself.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ConfigListenerFactory implements Factory {
  @Override
  public final Object get() {
    return new ConfigListener();
  }

  public static ConfigListenerFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  static final class InstanceHolder {
    static final ConfigListenerFactory INSTANCE = new ConfigListenerFactory();
  }
}
