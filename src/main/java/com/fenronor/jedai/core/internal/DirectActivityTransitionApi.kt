/*
 * Forwards activity-transition register and unregister calls straight to the client, and gives a
 * null task when no intent is supplied or the client is null.
 */
package com.fenronor.jedai.core.internal

import android.app.PendingIntent
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.tasks.Task

class DirectActivityTransitionApi : ActivityRecognitionOps {

    override fun requestTransitions(
        client: ActivityRecognitionClient?,
        request: ActivityTransitionRequest,
        intent: PendingIntent?
    ): Task<Void>? {


        // The intent is checked first, so a null intent yields null without touching the client,
        // and a null client also yields null through the safe call.
        return if (intent != null) {

            client?.requestActivityTransitionUpdates(request, intent)


        } else null
    }


    override fun removeTransitions(
        client: ActivityRecognitionClient?,
        intent: PendingIntent?
    ): Task<Void>? {


        return if (intent != null) {
            // This inner return leaves the function at once, with the same value the if-expression
            // would give.
            return client?.removeActivityTransitionUpdates(intent)
        } else null


    }
}
