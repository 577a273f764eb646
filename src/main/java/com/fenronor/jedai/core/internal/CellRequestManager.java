/*
 * Singleton that applies the shared registration logic to StepListener callers. The
 * StepCountTracker is the sink the parent activates, the StepCounter holds the registered
 * listeners, and requests are pass-through merged on the main handler.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class CellRequestManager extends ConfigurableBaseGeneric<StepListener> {
  @Inject
  protected CellRequestManager(StepCountTracker stepCountTracker,
                               StepCounter stepCounter,
                               PassThroughMerger passThroughMerger,
      @Named("main") Handler handler) {
    super(stepCountTracker, stepCounter, passThroughMerger, handler);
  }
}
