/*
 * Unscoped listener manager for LocationListener2 that passes a ScanScheduler, a DetectionHolderP,
 * a MinSampleMerger and the main-named Handler to ConfigurableBaseGeneric.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;

public final class ScanListenerManager extends ConfigurableBaseGeneric<LocationListener2> {
    @Inject
    public ScanListenerManager(ScanScheduler scanScheduler, DetectionHolderP detectionHolderP, MinSampleMerger merger, @Named("main") Handler handler) {
        super(scanScheduler, detectionHolderP, merger, handler);
    }
}
