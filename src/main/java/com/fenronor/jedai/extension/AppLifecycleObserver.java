/*
 * Tracks app foreground and background changes and turns them into session records. onStateChanged
 * starts a handler thread on first use. It schedules onAppForeground five seconds after ON_START.
 * On ON_STOP it cancels that pending run and posts onAppBackground only if a foreground run set
 * ContextClassifier.appInForeground. The foreground run stores a back-dated open time in the
 * "JemaDeepMs" preferences, and the background run reads it to get the session length it logs and
 * writes to appsession_data.
 */
package com.fenronor.jedai.extension;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.Calendar;

public final class AppLifecycleObserver implements LifecycleEventObserver {

    /**
     * Created on the first lifecycle event and cleared by stopLifecycleThread, so the next event
     * builds a fresh thread and handler.
     */
    public HandlerThread lifecycleThread = null;
    public Handler lifecycleHandler = null;

    /**
     * Kept as fields so the same instance that was posted can be removed with removeCallbacks on
     * ON_STOP.
     */
    public final Runnable startRunnable = AppLifecycleObserver::onAppForeground;

    public final Runnable stopRunnable = AppLifecycleObserver::onAppBackground;

    public static void onAppForeground() {
        String str = "update app context start runnable";
        JedAILogger.getLogger(AppLifecycleObserver.class).info(str);

        Context ctx = DeepMs.appContext;
        if (ctx != null) {
            long callStart = android.os.SystemClock.currentThreadTimeMillis();

            SharedPreferences prefs = ctx.getSharedPreferences(
                    "JemaDeepMs", Context.MODE_PRIVATE);

            // A missing "DeepMsStopped" flag counts as stopped, so nothing is recorded and
            // appInForeground stays false, and the next ON_STOP then posts no background run.
            if (!prefs.getBoolean("DeepMsStopped", true)) {
                // The open time is moved back 5000 ms to cover the posting delay: ON_START at T
                // runs this at T+5 s and stores T, so a stop at T+65 s yields 65 s.
                prefs.edit().putLong("LastTimeOpenedApp",
                        System.currentTimeMillis() - 5000).apply();
                LogHelper.logAppState(MsList.AppState_AevParam_App_move_foreground, 0);
                Calendar calendar = Calendar.getInstance();
                try {
                    MsList.MsEntry.LastAppOpenHour.setValue(ctx, calendar.get(Calendar.HOUR_OF_DAY));
                    MsList.MsEntry.LastAppOpenDayOfWeek.setValue(ctx, calendar.get(Calendar.DAY_OF_WEEK));
                } catch (Exception ex) {
                    String errStr = ex.toString();
                    JedAILogger.getLogger(AppLifecycleObserver.class).error(errStr);
                }
                ContextClassifier.appInForeground = true;
                DeepMs.triggerPulseWorker();
            }

            long callEnd = android.os.SystemClock.currentThreadTimeMillis();
            DeepMs.updateCpuStats(ctx, callEnd - callStart);
        }
    }

    /**
     * Background callback: logs the app session length, persists it to the
     * appsession_data table and triggers the pulse worker.
     */
    public static void onAppBackground() {
        // The session length falls back to 0 when no context is set or no open time was stored,
        // because the stored time defaults to now.
        long callStart = android.os.SystemClock.currentThreadTimeMillis();
        String str = "update app context stop runnable";
        JedAILogger.getLogger(AppLifecycleObserver.class).info(str);
        long duration = 0;
        Context ctx = DeepMs.appContext;
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(
                    "JemaDeepMs", Context.MODE_PRIVATE);
            long lastOpen = prefs.getLong("LastTimeOpenedApp",
                    System.currentTimeMillis());
            duration = (System.currentTimeMillis() - lastOpen) / 1000;
        }
        LogHelper.logAppState(MsList.AppState_AevParam_App_move_background, duration);

        // Persist app session to appsession_data table
        long appSessionTs = System.currentTimeMillis();
        long appSessionTsLocal = DeepMs.currentLocalTimeMillis();
        StatsDatabase db = StatsDatabase.getInstance(ctx);
        if (StatsDatabase.appSessionWriteEnabled != 0) {
            android.content.ContentValues cv = new android.content.ContentValues();
            cv.put("TimeStamp", appSessionTs);
            cv.put("TimeStampLocal", appSessionTsLocal);
            cv.put("Duration", duration);
            db.insertRowAsync("appsession_data", cv);
        }

        DeepMs.triggerPulseWorker();

        long callEnd = android.os.SystemClock.currentThreadTimeMillis();
        if (ctx != null)
            DeepMs.updateCpuStats(ctx, callEnd - callStart);
    }

    /**
     * quitSafely drops delayed messages, so a start run still inside its 5 s delay never fires.
     */
    public final void stopLifecycleThread() {
        if (lifecycleThread != null) {
            lifecycleThread.quitSafely();
            lifecycleThread = null;
        }
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        long callStart = android.os.SystemClock.currentThreadTimeMillis();
        Context ctx = DeepMs.appContext;

        if (lifecycleThread == null) {
            lifecycleThread = new HandlerThread("LifeCycleThread");
            lifecycleThread.start();
            lifecycleHandler = new Handler(lifecycleThread.getLooper());
        }

        if (event == Lifecycle.Event.ON_START) {
            JedAILogger.getLogger(AppLifecycleObserver.class).info("App On Start");
            lifecycleHandler.postDelayed(startRunnable, 5000);
        }
        if (event == Lifecycle.Event.ON_STOP) {
            JedAILogger.getLogger(AppLifecycleObserver.class).info("App On Stop");
            // A stop within 5 s of a start cancels the foreground run, and with the flag still
            // false no background run is posted either.
            lifecycleHandler.removeCallbacks(startRunnable);

            if (ContextClassifier.appInForeground)
                lifecycleHandler.post(stopRunnable);
            ContextClassifier.appInForeground = false;
        }

        long callEnd = android.os.SystemClock.currentThreadTimeMillis();
        if (ctx != null)
            DeepMs.updateCpuStats(ctx, callEnd - callStart);
    }
}
