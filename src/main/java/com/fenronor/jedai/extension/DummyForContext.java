package com.fenronor.jedai.extension;

import android.app.Activity;
import android.os.Bundle;

import com.fenronor.jedai.core.logger.JedAILogger;

/**
 * Empty activity the proximity notification of ActivityFromBackground opens through its
 * full-screen intent ("FROM_NOTIFICATION" = 1). Coming to the foreground for a moment gives DeepMs
 * a foreground context; the activity triggers a pulse and closes at once.
 */
public class DummyForContext extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int fromNotification = getIntent() != null ? getIntent().getIntExtra("FROM_NOTIFICATION", 0) : 0;
        JedAILogger.getLogger(DummyForContext.class).info("opened, from notification: " + fromNotification);
        DeepMs.triggerPulseWorker();
        finish();
    }
}
