/*
 * Singleton subclass of isCreated bound to SensorEventListener; it is injected with three
 * collaborators and the Handler named main, all passed unchanged to the superclass.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorEventListener;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class BasePendingResult extends isCreated<SensorEventListener> {
    @Inject
    public BasePendingResult(getEndpointPackageName key, setAttributionTag tag,
                             shouldAutoResolveMissingFeatures manager, @Named("main") Handler handler) {
        super(key, tag, manager, handler);
    }
}
