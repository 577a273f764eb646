/*
 * Dagger factory that builds a new LocationRequestHandler from a Context, a LocationSource, an
 * OrientationStore and a DetectedActivity. create() only stores the four providers until get() is
 * called.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentLocationRequest
    implements Factory {
  private final Provider<Context> contextProvider;
  
  private final Provider<LocationSource> locationSourceProvider;
  
  private final Provider<OrientationStore> orientationProvider;
  
  private final Provider<DetectedActivity> activityProvider;
  
  private CurrentLocationRequest(Provider<Context> contextProvider, Provider<LocationSource> locationSourceProvider, Provider<OrientationStore> orientationProvider, Provider<DetectedActivity> activityProvider) {
    this.contextProvider = contextProvider;
    this.locationSourceProvider = locationSourceProvider;
    this.orientationProvider = orientationProvider;
    this.activityProvider = activityProvider;
  }
  
  public static CurrentLocationRequest create(Provider<Context> contextProvider, Provider<LocationSource> locationSourceProvider, Provider<OrientationStore> orientationProvider, Provider<DetectedActivity> activityProvider) {
    return new CurrentLocationRequest(contextProvider, locationSourceProvider, orientationProvider, activityProvider);
  }
  
  /**
   * All four providers are resolved again on every call, in constructor-argument order. Each call
   * therefore returns a separate handler, sharing dependencies only if the providers themselves
   * are scoped.
   */
  @Override
  public final Object get() {
    return new LocationRequestHandler(contextProvider
        .get(), locationSourceProvider.get(), orientationProvider.get(), activityProvider.get());
  }
}
