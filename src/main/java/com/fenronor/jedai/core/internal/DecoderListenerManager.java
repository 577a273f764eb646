/*
 * Singleton-scoped listener manager for LocationListener2 that hands a StringDecoder, a
 * DetectionHolderH, a MinSampleMerger and the main-named Handler straight to
 * ConfigurableBaseGeneric.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class DecoderListenerManager extends ConfigurableBaseGeneric<LocationListener2> {
    @Inject
    public DecoderListenerManager(StringDecoder stringDecoder, DetectionHolderH detectionHolderH, MinSampleMerger merger, @Named("main") Handler handler) {
        super(stringDecoder, detectionHolderH, merger, handler);
    }
}
