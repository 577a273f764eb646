/*
 * Dagger factory that builds a new ActivityTransitionHandler from a Context, a LocationStore and
 * an OrientationStore. create() only stores the three providers. Nothing is resolved until get()
 * is called.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityTransitionRequest
    implements Factory {
  private final Provider<Context> contextProvider;
  
  private final Provider<LocationStore> locationStoreProvider;
  
  private final Provider<OrientationStore> orientationStoreProvider;
  
  private ActivityTransitionRequest(Provider<Context> contextProvider, Provider<LocationStore> locationStoreProvider, Provider<OrientationStore> orientationStoreProvider) {
    this.contextProvider = contextProvider;
    this.locationStoreProvider = locationStoreProvider;
    this.orientationStoreProvider = orientationStoreProvider;
  }
  
  public static ActivityTransitionRequest create(Provider<Context> contextProvider, Provider<LocationStore> locationStoreProvider, Provider<OrientationStore> orientationStoreProvider) {
    return new ActivityTransitionRequest(contextProvider, locationStoreProvider, orientationStoreProvider);
  }
  
  /**
   * Every call asks each provider again, in constructor-argument order, and returns a new handler;
   * nothing is cached here, so any sharing depends on how the providers are scoped.
   */
  @Override
  public final Object get() {
    return new ActivityTransitionHandler(contextProvider
        .get(), locationStoreProvider.get(), orientationStoreProvider.get());
  }
}
