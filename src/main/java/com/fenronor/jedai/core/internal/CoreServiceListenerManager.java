/*
 * Singleton-scoped listener manager for LocationListener2 that passes a CoreService2, a
 * DetectionHolderK, a MinSampleMerger and the main-named Handler straight to
 * ConfigurableBaseGeneric.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class CoreServiceListenerManager extends ConfigurableBaseGeneric<LocationListener2> {
    @Inject
    public CoreServiceListenerManager(CoreService2 coreService2, DetectionHolderK detectionHolderK, MinSampleMerger merger, @Named("main") Handler handler) {
        super(coreService2, detectionHolderK, merger, handler);
    }
}
