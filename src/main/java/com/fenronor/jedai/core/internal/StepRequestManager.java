/*
 * A singleton LocationRequestManager for StepListener listeners, built from a StepCounterSource, a
 * StepDetector, a PassThroughMerger and the "main" handler. In this final class the protected
 * constructor limits direct construction to the package and to injection.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class StepRequestManager extends
    LocationRequestManager<StepListener> {

  @Inject
  protected StepRequestManager(
      StepCounterSource locationProvider,
      StepDetector bestLocListenerHolder,
      PassThroughMerger partLocationMerger,
      @Named("main") Handler handler) {
    super(locationProvider, bestLocListenerHolder, partLocationMerger, handler);
  }
}
