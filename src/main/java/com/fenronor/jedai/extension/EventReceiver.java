package com.fenronor.jedai.extension;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On any broadcast, sets {@link DeepMs#watchdogResetPending} and delegates to
 * {@link DeepMs#triggerPulseWorker()}.
 */
public final class EventReceiver extends BroadcastReceiver {
    public static EventReceiver instance = null;
    @Override
    public final void onReceive(Context context, Intent intent){
        // A null intent is ignored, so neither the flag nor the worker trigger happens.
        if(intent == null) return;
        DeepMs.watchdogResetPending = true;
        DeepMs.triggerPulseWorker();
    }
}
