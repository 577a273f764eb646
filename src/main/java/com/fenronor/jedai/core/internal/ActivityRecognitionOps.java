/*
 * Declares the calls that register and remove activity-transition updates on an
 * ActivityRecognitionClient; each returns a Play services Task that completes when the request
 * finishes.
 */
package com.fenronor.jedai.core.internal;

import android.app.PendingIntent;

import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.tasks.Task;

public interface ActivityRecognitionOps {
    Task<Void> requestTransitions(ActivityRecognitionClient client, ActivityTransitionRequest activityTransitionRequest, PendingIntent pendingIntent);

    Task<Void> removeTransitions(ActivityRecognitionClient client, PendingIntent pendingIntent);
}
