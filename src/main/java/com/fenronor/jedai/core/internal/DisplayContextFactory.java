/*
 * Wraps the ConfigurationContext from its provider in a new ConfigurationMonitor on every get
 * call, so each call yields a separate monitor even when the context is shared.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisplayContextFactory implements Factory {
  private final Provider<ConfigurationContext> configurationProvider;

  private DisplayContextFactory(Provider<ConfigurationContext> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  public static DisplayContextFactory create(Provider<ConfigurationContext> configurationProvider) {
    return new DisplayContextFactory(configurationProvider);
  }

  @Override
  public final Object get() {
    return new ConfigurationMonitor(configurationProvider.get());
  }
}
