/*
 * Binds one geofence event to one listener so that delivering it can be passed around and run
 * later as a Runnable.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.geofence.GeofenceEvent;

final class EventDispatchRunnable implements Runnable {
    private GeofenceEvent event;
    private JedAIEventListener listener;

    EventDispatchRunnable(JedAIEventListener listener, GeofenceEvent event) {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public void run() {
        // onEvent runs on whichever thread executes this runnable.
        listener.onEvent(event);
    }
}
