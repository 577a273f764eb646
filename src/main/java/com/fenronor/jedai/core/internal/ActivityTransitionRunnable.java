package com.fenronor.jedai.core.internal;

import com.google.android.gms.location.ActivityTransitionEvent;

final class ActivityTransitionRunnable implements Runnable {
    private ListenerRegistration registration;
    private ActivityTransitionEvent event;

    ActivityTransitionRunnable(ListenerRegistration registration2, ActivityTransitionEvent event2) {
        this.registration = registration2;
        this.event = event2;
    }

    @Override
    public final void run() {
        ((ActivityTransitionListener) this.registration.listener).onTransitionEvent(this.event);
    }
}
