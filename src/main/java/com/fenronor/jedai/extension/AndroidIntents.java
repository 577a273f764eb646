/*
 * A broadcast receiver that logs the incoming action and calls DeepMs.triggerPulseWorker(), unless
 * the "DeepMsStopped" preference in "JemaDeepMs" blocks it.
 */
package com.fenronor.jedai.extension;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenronor.jedai.core.logger.JedAILogger;

/*
 * When notified, we simply trigger the pulse task (if deepMS was not stopped)
 */
public class AndroidIntents extends BroadcastReceiver {
    public static AndroidIntents receiver;
    @Override
    public final void onReceive(Context context, Intent intent) {

        Context applicationContext = context.getApplicationContext();
        // The default of true means a missing preference counts as stopped: pulses only run once
        // the flag has been written as false.
        boolean deepMsStopped = applicationContext.getSharedPreferences("JemaDeepMs", 0).getBoolean("DeepMsStopped", true);
        if(deepMsStopped)
        {
            return;
        }


        if(intent!=null) {
            String action = intent.getAction();
            JedAILogger.getLogger(AndroidIntents.class).info(action);
            intent.getAction();
        }

        DeepMs.triggerPulseWorker();
    }
}
