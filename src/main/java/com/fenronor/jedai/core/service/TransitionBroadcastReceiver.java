/*
 * Receives activity-transition broadcasts from Google Play services and drops intents that carry
 * no transition result. Once the wrapper singleton's clearSize1 is set, it calls getVersion on it,
 * posts a JedAIApiWrapperThreadSafe$20 task to setSize2, and passes each event to every
 * TaskApiCall in taskHolder.setVersion.
 */
package com.fenronor.jedai.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe$20;
import com.fenronor.jedai.core.internal.TaskApiCall;
import com.fenronor.jedai.core.internal.forceFailureUnlessReady;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;

import javax.inject.Inject;

public class TransitionBroadcastReceiver extends BroadcastReceiver {

    /**
     * Must be injected before a broadcast with events arrives, since onReceive iterates its
     * setVersion collection.
     */
    @Inject
    public forceFailureUnlessReady taskHolder;


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;

        if (!ActivityTransitionResult.hasResult(intent)) {
            return;
        }

        ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);
        if (result == null) {
            return;
        }

        if (JedAIApiWrapperThreadSafe.getInstance().clearSize1 == null) {
            return;
        }

        JedAIApiWrapperThreadSafe.getInstance().clearSize1.getVersion(this);
        JedAIApiWrapperThreadSafe instance = JedAIApiWrapperThreadSafe.getInstance();
        instance.setSize2.post(new JedAIApiWrapperThreadSafe$20(instance));

        // Loops event by event, so every task receives the first event before any task receives
        // the second.
        for (ActivityTransitionEvent event : result.getTransitionEvents()) {
            for (TaskApiCall task : taskHolder.setVersion) {
                task.getVersion(event);
            }
        }

    }

}
