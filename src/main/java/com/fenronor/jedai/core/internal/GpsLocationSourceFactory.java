/*
 * Dagger factory that builds a new GpsLocationSource from five injected providers each time get is
 * called. Instances come only from the static create method, because the constructor is private.
 * No result is cached, so each get call also calls get on every provider once, in constructor
 * order, before the source is constructed.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get returns Object and callers must cast the result to
 * GpsLocationSource.
 */
public final class GpsLocationSourceFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceProperties> devicePropertiesProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<ActivityDataController> activityDataControllerProvider;

  private final Provider<Handler> handlerProvider;

  /**
   * Only stores the providers; nothing is resolved until get runs.
   */
  private GpsLocationSourceFactory(
      Provider<Context> contextProvider,
      Provider<DeviceProperties> devicePropertiesProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ActivityDataController> activityDataControllerProvider,
      Provider<Handler> handlerProvider) {
    this.contextProvider = contextProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.activityDataControllerProvider = activityDataControllerProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public final Object get() {
    // The providers are resolved in a fixed order: context, device properties, location manager,
    // activity data controller, handler. Any of them may create its value on demand.
    Context context = contextProvider.get();
    DeviceProperties deviceProperties = devicePropertiesProvider.get();
    LocationManager locationManager = locationManagerProvider.get();
    ActivityDataController activityDataController = activityDataControllerProvider.get();
    Handler handler = handlerProvider.get();
    // Argument order matches the GpsLocationSource constructor, whose handler parameter is the
    // @Named("manager") Handler.
    return new GpsLocationSource(context, deviceProperties, locationManager, activityDataController, handler);
  }

  /**
   * The single entry point for building this factory; it only passes the five providers through
   * unchanged.
   */
  public static GpsLocationSourceFactory create(
      Provider<Context> contextProvider,
      Provider<DeviceProperties> devicePropertiesProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ActivityDataController> activityDataControllerProvider,
      Provider<Handler> handlerProvider) {
    return new GpsLocationSourceFactory(contextProvider, devicePropertiesProvider, locationManagerProvider, activityDataControllerProvider, handlerProvider);
  }
}
