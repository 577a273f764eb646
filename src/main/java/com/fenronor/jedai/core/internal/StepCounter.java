/*
 * Singleton registry whose step listener fans each step event out to every registered receiver.
 * Each receiver gets its own StepCounterRunnable, posted to that receiver's handler.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class StepCounter extends ManagedRegistry {
    private final StepListener stepListener;

    @Inject
    protected StepCounter(SensorEventCallbacks sensorEventCallbacks) {
        super(sensorEventCallbacks);
        // Unlike StepDetector, this listener does not report steps to the device state checker; it
        // only forwards them.
        this.stepListener = new StepListener() {
            @Override
            public final void onStepEvent(int steps, long timestamp) {
                for (ListenerRegistration registration : StepCounter.this.receivers) {
                    // Each receiver gets its own runnable holding the same step count and
                    // timestamp, queued rather than called inline.
                    registration.handler.post(new StepCounterRunnable(registration, steps, timestamp));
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
