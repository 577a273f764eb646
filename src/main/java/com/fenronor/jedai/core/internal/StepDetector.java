/*
 * Registry whose step listener first reports each step count to the device state checker and then
 * posts a StepEventRunnable to every registered receiver's handler. ExtendedStepDetector
 * subclasses it without changes.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StepDetector extends ManagedRegistry {
    public final StepListener stepListener;

    @Inject
    protected StepDetector(SensorEventCallbacks sensorEventCallbacks) {
        super(sensorEventCallbacks);
        this.stepListener = new StepListener() {
            @Override
            public final void onStepEvent(int steps, long timestamp) {
                // The state checker gets the count synchronously, before any receiver is notified,
                // so it is updated even when the receiver list is empty.
                StepDetector.this.deviceStateChecker.onSteps(steps);
                for (ListenerRegistration registration : StepDetector.this.receivers) {
                    registration.handler.post(new StepEventRunnable(registration, steps, timestamp));
                }
            }
        };
    }

    @Override
    public final Object getListener() {
        StepListener stepListener2 = this.stepListener;
        return stepListener2;
    }
}
