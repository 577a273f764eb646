/*
 * Dagger factory that builds an ActivityListener by passing the PoiResolveData fetched from its
 * provider to the module's provideActivityListener method. The constructor is private, so the
 * static create method is the only way to obtain one.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityListenerFactory implements Factory<ActivityListener> {
  private final ActivityListenerModule module;

  private final Provider<PoiResolveData> poiResolveDataProvider;

  private ActivityListenerFactory(
      ActivityListenerModule module,
      Provider<PoiResolveData> poiResolveDataProvider) {
    this.module = module;
    this.poiResolveDataProvider = poiResolveDataProvider;
  }

  @Override
  public ActivityListener get() {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null listener.
    return Preconditions.checkNotNullFromProvides(module.provideActivityListener(poiResolveDataProvider.get()));
  }

  public static ActivityListenerFactory create(
      ActivityListenerModule module,
      Provider<PoiResolveData> poiResolveDataProvider) {
    return new ActivityListenerFactory(module, poiResolveDataProvider);
  }
}
