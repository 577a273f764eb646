/*
 * Dagger factory that returns a new EngineConfig built from a context, device properties, a
 * location manager, a DetectionHolder and a Handler. The private constructor only keeps the five
 * providers, and the static create method is the only way to obtain a factory. Each get call
 * resolves every provider once, in constructor order, and caches nothing.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Raw Factory, so get returns Object; callers must cast to EngineConfig.
 */
public final class LocationSourceFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceProperties> devicePropertiesProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<DetectionHolder> detectionHolderProvider;

  private final Provider<Handler> handlerProvider;

  private LocationSourceFactory(
      Provider<Context> contextProvider,
      Provider<DeviceProperties> devicePropertiesProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<DetectionHolder> detectionHolderProvider,
      Provider<Handler> handlerProvider) {
    this.contextProvider = contextProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.detectionHolderProvider = detectionHolderProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public final Object get() {
    // The providers are resolved in declaration order right before construction. A failure in any
    // of them propagates out of get, and no EngineConfig is built.
    Context context = contextProvider.get();
    DeviceProperties deviceProperties = devicePropertiesProvider.get();
    LocationManager locationManager = locationManagerProvider.get();
    DetectionHolder detectionHolder = detectionHolderProvider.get();
    Handler handler = handlerProvider.get();
    // The argument order has to match EngineConfig's constructor. The detection holder comes
    // fourth and the handler last.
    return new EngineConfig(context, deviceProperties, locationManager, detectionHolder, handler);
  }

  public static LocationSourceFactory create(
      Provider<Context> contextProvider,
      Provider<DeviceProperties> devicePropertiesProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<DetectionHolder> detectionHolderProvider,
      Provider<Handler> handlerProvider) {
    return new LocationSourceFactory(contextProvider, devicePropertiesProvider, locationManagerProvider, detectionHolderProvider, handlerProvider);
  }
}
