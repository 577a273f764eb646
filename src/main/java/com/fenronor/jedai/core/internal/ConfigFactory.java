/*
 * Supplies a visit tracker to the dependency graph by passing a VisitTrackerImpl from its provider
 * to ServiceModule2.provideVisitTracker.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigFactory implements Factory {
  private final ServiceModule2 serviceModule;

  private final Provider<VisitTrackerImpl> visitTrackerImplProvider;

  private ConfigFactory(ServiceModule2 serviceModule,
      Provider<VisitTrackerImpl> visitTrackerImplProvider) {
    this.serviceModule = serviceModule;
    this.visitTrackerImplProvider = visitTrackerImplProvider;
  }

  public static ConfigFactory create(ServiceModule2 serviceModule,
      Provider<VisitTrackerImpl> visitTrackerImplProvider) {
    return new ConfigFactory(serviceModule, visitTrackerImplProvider);
  }

  @Override
  public final Object get() {
    // The implementation is obtained through the provider on every call, and the module's result
    // must be non-null or Dagger's precondition throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(serviceModule.provideVisitTracker(visitTrackerImplProvider.get()));
  }
}
