/*
 * Creates a new FusedLocationRequestManager on every get call from a RetentionTaskA, an
 * ActivityDataController, a MinSampleMerger and a Handler. Each provider is queried at the moment
 * of the call, so whether parts are shared between managers depends on the providers' own scoping.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FusedLocationRequestManagerFactory implements
    Factory {
  private final Provider<RetentionTaskA> retentionTaskProvider;

  private final Provider<ActivityDataController> activityDataProvider;

  private final Provider<MinSampleMerger> minSampleMergerProvider;

  /**
   * This Handler provider carries no qualifier here, so which Handler it yields is settled
   * wherever the factory is created.
   */
  private final Provider<Handler> handlerProvider;

  private FusedLocationRequestManagerFactory(
      Provider<RetentionTaskA> retentionTaskProvider,
      Provider<ActivityDataController> activityDataProvider,
      Provider<MinSampleMerger> minSampleMergerProvider, Provider<Handler> handlerProvider) {
    this.retentionTaskProvider = retentionTaskProvider;
    this.activityDataProvider = activityDataProvider;
    this.minSampleMergerProvider = minSampleMergerProvider;
    this.handlerProvider = handlerProvider;
  }

  public static FusedLocationRequestManagerFactory create(
      Provider<RetentionTaskA> retentionTaskProvider,
      Provider<ActivityDataController> activityDataProvider,
      Provider<MinSampleMerger> minSampleMergerProvider, Provider<Handler> handlerProvider) {
    return new FusedLocationRequestManagerFactory(retentionTaskProvider, activityDataProvider,
        minSampleMergerProvider, handlerProvider);
  }

  @Override
  public final Object get() {
    // The arguments follow the constructor's declared order: retention task, activity data,
    // merger, handler.
    return new FusedLocationRequestManager(
        retentionTaskProvider.get(),
        activityDataProvider.get(),
        minSampleMergerProvider.get(),
        handlerProvider.get());
  }
}
