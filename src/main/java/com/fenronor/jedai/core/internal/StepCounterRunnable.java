package com.fenronor.jedai.core.internal;

final class StepCounterRunnable implements Runnable {
    private ListenerRegistration registration;
    private int stepCount;
    private long timestamp;

    StepCounterRunnable(ListenerRegistration registration2, int stepCount2, long timestamp2) {
        this.registration = registration2;
        this.stepCount = stepCount2;
        this.timestamp = timestamp2;
    }

    @Override
    public final void run() {
        ((StepListener) this.registration.listener).onStepEvent(this.stepCount, this.timestamp);
    }
}
