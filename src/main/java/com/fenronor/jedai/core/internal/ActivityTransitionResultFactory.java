/*
 * Dagger-style factory that builds an ActivityTransitionResult from four providers: a
 * PoiRepository, a VisitTracker, a HomeOfficeClusterCalculator and a SystemTime. create stores the
 * providers through the private constructor. Each get() pulls a value from every provider and
 * passes them positionally in that order, so the order must match the ActivityTransitionResult
 * constructor.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityTransitionResultFactory implements Factory<ActivityTransitionResult> {
  /**
   * Supplies the PoiRepository, which becomes the first constructor argument.
   */
  private final Provider<PoiRepository> transitionProvider;

  private final Provider<VisitTracker> visitTrackerProvider;

  private final Provider<HomeOfficeClusterCalculator> calculatorProvider;

  private final Provider<SystemTime> systemTimeProvider;

  private ActivityTransitionResultFactory(
      Provider<PoiRepository> transitionProvider, Provider<VisitTracker> visitTrackerProvider,
      Provider<HomeOfficeClusterCalculator> calculatorProvider,
      Provider<SystemTime> systemTimeProvider) {
    this.transitionProvider = transitionProvider;
    this.visitTrackerProvider = visitTrackerProvider;
    this.calculatorProvider = calculatorProvider;
    this.systemTimeProvider = systemTimeProvider;
  }

  @Override
  public ActivityTransitionResult get() {
    // Nothing is cached here: two get() calls build two ActivityTransitionResult objects, and
    // whether their dependencies are shared depends on how each provider is scoped.
    return new ActivityTransitionResult(transitionProvider.get(), visitTrackerProvider.get(), calculatorProvider.get(), systemTimeProvider.get());
  }

  public static ActivityTransitionResultFactory create(Provider<PoiRepository> transitionProvider,
      Provider<VisitTracker> visitTrackerProvider,
      Provider<HomeOfficeClusterCalculator> calculatorProvider,
      Provider<SystemTime> systemTimeProvider) {
    return new ActivityTransitionResultFactory(transitionProvider, visitTrackerProvider, calculatorProvider, systemTimeProvider);
  }
}
