/*
 * Callback interface that receives one ActivityTransitionEvent for each call to onTransition.
 */
package com.fenronor.jedai.core.internal;

import com.google.android.gms.location.ActivityTransitionEvent;

public interface TaskApiCall {
    public void onTransition(ActivityTransitionEvent event);
}
