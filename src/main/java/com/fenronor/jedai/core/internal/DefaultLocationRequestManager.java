/*
 * A singleton LocationRequestManager for LocationListener2 listeners that passes a DefaultEngine,
 * a DetectionHolderU, a MinSampleMerger and the handler named "main" straight to the superclass
 * and adds no behaviour of its own.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class DefaultLocationRequestManager extends
    LocationRequestManager<LocationListener2> {

  @Inject
  public DefaultLocationRequestManager(
      DefaultEngine locationProvider,
      DetectionHolderU bestLocListenerHolder,
      MinSampleMerger partLocationMerger,
      @Named("main") Handler handler) {
    super(locationProvider, bestLocListenerHolder, partLocationMerger, handler);
  }
}
