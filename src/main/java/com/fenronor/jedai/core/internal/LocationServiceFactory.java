/*
 * Dagger factory for LocationProvider. It keeps five providers: context, device properties, the
 * system LocationManager, a LocationSource and a Handler. On each get call it resolves them and
 * constructs a new LocationProvider. It holds no other state, so every call yields a separate
 * object.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationServiceFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceProperties> propertiesProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<LocationSource> locationSourceProvider;

  private final Provider<Handler> handlerProvider;

  private LocationServiceFactory(Provider<Context> contextProvider,
      Provider<DeviceProperties> propertiesProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocationSource> locationSourceProvider, Provider<Handler> handlerProvider) {
    this.contextProvider = contextProvider;
    this.propertiesProvider = propertiesProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.locationSourceProvider = locationSourceProvider;
    this.handlerProvider = handlerProvider;
  }

  /**
   * This is the public way to build the factory; the constructor is private, so instances come
   * only through here.
   */
  public static LocationServiceFactory create(Provider<Context> contextProvider,
      Provider<DeviceProperties> propertiesProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocationSource> locationSourceProvider, Provider<Handler> handlerProvider) {
    return new LocationServiceFactory(contextProvider, propertiesProvider, locationManagerProvider, locationSourceProvider, handlerProvider);
  }

  @Override
  public final Object get() {
    // Argument order follows the LocationProvider constructor. Each provider has a distinct type,
    // so a mismatch shows up as a compile error rather than a silent swap.
    return new LocationProvider(contextProvider.get(), propertiesProvider.get(), locationManagerProvider.get(), locationSourceProvider.get(), handlerProvider.get());
  }
}
