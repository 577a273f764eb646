/*
 * Deferred delivery task for a single transition event. When the handler runs it, it casts the
 * registration's listener to ActivityTransitionListener and passes the event on. A listener of
 * another type throws ClassCastException on that handler's thread.
 */
package com.fenronor.jedai.core.internal;

import com.google.android.gms.location.ActivityTransitionEvent;

final class ActivityTransitionRunnable implements Runnable {
    private ListenerRegistration registration;
    private ActivityTransitionEvent event;

    ActivityTransitionRunnable(ListenerRegistration registration, ActivityTransitionEvent event) {
        this.registration = registration;
        this.event = event;
    }

    @Override
    public final void run() {
        ((ActivityTransitionListener) this.registration.listener).onTransitionEvent(this.event);
    }
}
