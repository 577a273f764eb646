/*
 * Injectable ConfigurableBaseGeneric specialized for LocationListener2; its constructor forwards a
 * RetentionTaskB, a MainDetectionHolder, a MinSampleMerger and the Handler qualified
 * @Named("main") unchanged to the superclass.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;

public final class MainHandlerTask extends ConfigurableBaseGeneric<LocationListener2> {
    @Inject
    public MainHandlerTask(RetentionTaskB workManager, MainDetectionHolder detectionHolder, MinSampleMerger interpolator, @Named("main") Handler mainHandler) {
        super(workManager, detectionHolder, interpolator, mainHandler);
    }
}
