/*
 * Dagger factory that builds a DeviceIdListener from DeviceProperties and a Context on every get
 * call. It keeps both as providers, so neither dependency is resolved until an instance is
 * requested.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceIdListenerFactory implements Factory {
  private final Provider<DeviceProperties> propertiesProvider;

  private final Provider<Context> contextProvider;

  private DeviceIdListenerFactory(Provider<DeviceProperties> propertiesProvider,
      Provider<Context> contextProvider) {
    this.propertiesProvider = propertiesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // Properties come first and the Context second; create and the constructor take them in that
    // same order, which must match DeviceIdListener's constructor.
    return new DeviceIdListener(propertiesProvider.get(), contextProvider.get());
  }

  public static DeviceIdListenerFactory create(Provider<DeviceProperties> propertiesProvider,
      Provider<Context> contextProvider) {
    return new DeviceIdListenerFactory(propertiesProvider, contextProvider);
  }
}
