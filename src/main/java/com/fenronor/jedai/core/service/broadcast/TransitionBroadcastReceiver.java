/*
 * Receives activity-transition broadcasts from Google Play services location APIs and forwards
 * each transition event, in order, to an injected ActivityTransitionListener. Before forwarding,
 * it injects its fields through the SDK component and starts the SDK. It returns quietly when the
 * intent is null, carries no transition result, or the component is not yet available. Any
 * Throwable is caught and printed, so a failure does not escape onReceive.
 */
package com.fenronor.jedai.core.service.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.internal.ActivityTransitionListener;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;

import javax.inject.Inject;

public class TransitionBroadcastReceiver extends BroadcastReceiver
{
    /**
     * Set by the component's inject call in onReceive; null before that.
     */
    @Inject
    public ActivityTransitionListener transitionHandler;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent == null)
        {
            return;
        }

        try
        {
            if (!ActivityTransitionResult.hasResult(intent))
            {
                return;
            }

            ActivityTransitionResult transitionResult = ActivityTransitionResult.extractResult(intent);

            if (transitionResult == null)
            {
                return;
            }

            // Without a component nothing can be injected, so the events in this broadcast are
            // dropped instead of being sent to a null listener.
            if (JedAIApiWrapperThreadSafe.getInstance().getComponent() == null)
            {
                return;
            }
            JedAIApiWrapperThreadSafe.getInstance().getComponent().inject(this);

            // Start the SDK before handing over the transition events.
            JedAIApiWrapperThreadSafe.getInstance().start();

            for (ActivityTransitionEvent event : transitionResult.getTransitionEvents())
            {
                transitionHandler.onTransitionEvent(event);
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
}
