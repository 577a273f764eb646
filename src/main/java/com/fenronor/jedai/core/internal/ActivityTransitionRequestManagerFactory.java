/*
 * Dagger factory that builds ActivityTransitionRequestManager instances. create() stores four
 * providers once, and get() asks each provider for a value at call time, in the order the
 * manager's constructor expects: cleanup checker, transition handler, merger and handler. Whether
 * those values are shared or new therefore depends on the providers, not on this class.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityTransitionRequestManagerFactory implements Factory {
  private final Provider<DeviceCleanupChecker> deviceCleanupCheckerProvider;

  private final Provider<ActivityTransitionHandler3> activityTransitionHandler3Provider;

  private final Provider<PassThroughMerger> passThroughMergerProvider;

  private final Provider<Handler> handlerProvider;

  /**
   * Private, so instances come only from the static create() method.
   */
  private ActivityTransitionRequestManagerFactory(
      Provider<DeviceCleanupChecker> deviceCleanupCheckerProvider,
      Provider<ActivityTransitionHandler3> activityTransitionHandler3Provider,
      Provider<PassThroughMerger> passThroughMergerProvider, Provider<Handler> handlerProvider) {
    this.deviceCleanupCheckerProvider = deviceCleanupCheckerProvider;
    this.activityTransitionHandler3Provider = activityTransitionHandler3Provider;
    this.passThroughMergerProvider = passThroughMergerProvider;
    this.handlerProvider = handlerProvider;
  }

  public static ActivityTransitionRequestManagerFactory create(
      Provider<DeviceCleanupChecker> deviceCleanupCheckerProvider,
      Provider<ActivityTransitionHandler3> activityTransitionHandler3Provider,
      Provider<PassThroughMerger> passThroughMergerProvider, Provider<Handler> handlerProvider) {
    return new ActivityTransitionRequestManagerFactory(deviceCleanupCheckerProvider, activityTransitionHandler3Provider, passThroughMergerProvider, handlerProvider);
  }

  @Override
  public final Object get() {
    // Returns a new manager on each call; any caching for the @Singleton scope must happen outside
    // this factory.
    return new ActivityTransitionRequestManager(deviceCleanupCheckerProvider.get(), activityTransitionHandler3Provider.get(), passThroughMergerProvider.get(), handlerProvider.get());
  }
}
