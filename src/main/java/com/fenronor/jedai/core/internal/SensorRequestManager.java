/*
 * Singleton that applies the shared registration logic to StepListener callers. SensorScanTask is
 * the activated sink and ExtendedStepDetector holds the listeners, with pass-through merging.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class SensorRequestManager extends ConfigurableBaseGeneric<StepListener> {
  @Inject
  protected SensorRequestManager(
          SensorScanTask sensorScanTask,
          ExtendedStepDetector extendedStepDetector,
          PassThroughMerger passThroughMerger,
      @Named("main") Handler handler) {
    super(sensorScanTask, extendedStepDetector, passThroughMerger, handler);
  }
}
