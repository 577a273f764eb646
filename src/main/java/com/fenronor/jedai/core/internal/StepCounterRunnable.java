/*
 * Deferred task that, when run, casts the registration's listener to StepListener and passes on
 * the step count and timestamp it captured.
 */
package com.fenronor.jedai.core.internal;

final class StepCounterRunnable implements Runnable {
    private ListenerRegistration registration;
    private int stepCount;
    private long timestamp;

    StepCounterRunnable(ListenerRegistration registration, int stepCount, long timestamp) {
        this.registration = registration;
        this.stepCount = stepCount;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        ((StepListener) this.registration.listener).onStepEvent(this.stepCount, this.timestamp);
    }
}
