/*
 * Callback contract that receives one ActivityTransitionEvent per call.
 */
package com.fenronor.jedai.core.internal;

import com.google.android.gms.location.ActivityTransitionEvent;

public interface ActivityTransitionListener {

    void onTransitionEvent(ActivityTransitionEvent event);
}
