/*
 * Singleton manager for SensorEventListener that passes a SensorController, a SensorSource, an
 * EventProcessor and the main-named Handler to ConfigurableBaseGeneric; an EventProcessor takes
 * the merger slot here.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorEventListener;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class SensorListenerSingleton extends ConfigurableBaseGeneric<SensorEventListener> {
    @Inject
    public SensorListenerSingleton(SensorController controller, SensorSource sensorSource, EventProcessor eventProcessor, @Named("main") Handler handler) {
        super(controller, sensorSource, eventProcessor, handler);
    }
}
