/*
 * Singleton that applies the shared registration logic to LocationListener2 callers.
 * RetentionTaskA is the activated sink, ActivityDataController holds the listeners, and
 * MinSampleMerger combines their requests.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class FusedLocationRequestManager extends ConfigurableBaseGeneric<LocationListener2> {
  @Inject
  public FusedLocationRequestManager(RetentionTaskA retentionTask, ActivityDataController activityDataController,
      MinSampleMerger minSampleMerger, @Named("main") Handler handler) {
    super(retentionTask, activityDataController, minSampleMerger, handler);
  }
}
