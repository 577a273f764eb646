/*
 * Serializes the SDK's internal API onto one HandlerThread, so that within this class the core is
 * touched only from that thread. The private constructor starts the thread and posts the building
 * and injection of the component as the very first task. The handler runs tasks one at a time in
 * posting order, so every later task finds core injected unless that build failed. Methods without
 * a result post their work and return at once. Methods with a result go through call, which waits
 * on a FutureTask and turns any failure into a fixed fallback. getInstance keeps a single wrapper
 * for all callers.
 */
package com.fenronor.jedai.core.api;

import android.app.Notification;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.JsonWriter;

import com.fenronor.jedai.common.ApplicationEvent;
import com.fenronor.jedai.common.ApplicationEventListener;
import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAICapability;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.LinkGeneratorCallback;
import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.config.ControlAccess;
import com.fenronor.jedai.common.config.ExternalPolicy;
import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.common.config.JedAISDKLocalConfig;
import com.fenronor.jedai.common.config.MicrosegmentsSnapshotReportHandler;
import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig;
import com.fenronor.jedai.common.playback.PlaybackConfig;
import com.fenronor.jedai.common.playback.PlaybackStateListener;
import com.fenronor.jedai.common.pns.PnsEventListener;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.config.PoiProviderConfig;
import com.fenronor.jedai.common.session.AppSessionEventListener;
import com.fenronor.jedai.common.stats.MetricsType;
import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;
import com.fenronor.jedai.common.timeline.JedAITimeline;
import com.fenronor.jedai.common.timer.TimerListener;
import com.fenronor.jedai.common.trip.TripModel;
import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.core.config.ConfigListener;
import com.fenronor.jedai.core.diagnosis.JedAIFeedback;
import com.fenronor.jedai.core.internal.ComponentBuilder;
import com.fenronor.jedai.core.internal.CoreApi;
import com.fenronor.jedai.core.internal.LooperHolder;
import com.fenronor.jedai.core.internal.DeviceOrientationListener;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.sdk_state.SdkStateChangedListener;
import com.fenronor.jedai.core.storage.database.DatabaseHelper;

import dagger.Lazy;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;

/**
 * The SDK's internal API, made thread-safe: every call runs on the SDK's own handler thread
 * ("jedAIHandler"), on the core that the API component injects. Calls without a result are
 * posted; calls with a result wait for it (or run at once when already on that thread).
 */
public class JedAIApiWrapperThreadSafe implements JedAIApiInternal {

    /**
     * Subtracted from each char in decode after the key is added, so the net shift per char is key
     * minus this value; for key 184 that is +97.
     */
    private static int charOffset = 87;
    /**
     * The logger that report writes every swallowed failure to.
     */
    private static final JedAILogger sLogger = JedAILogger.getLogger(JedAIApiWrapperThreadSafe.class.getName());
    /**
     * Read and written only inside the two synchronized getInstance methods, which share the class
     * lock.
     */
    private static JedAIApiWrapperThreadSafe instance;
    // Set before setup (JedAIDebugging.setupPlayback); the core is built with it.
    private static PlaybackConfig playbackConfig = new PlaybackConfig(false);
    // Given to JedAI.setup; the core is built with them.
    private static ExternalPolicy externalPolicy = new ExternalPolicy();
    /**
     * Null until setRemoteConfigUrl is called with a value.
     */
    private static String remoteConfigUrl;
    // Shown by the foreground service; set through JedAI.setForegroundNotification.
    private static Notification foregroundNotification;
    /**
     * Started in the constructor before its looper is read; its single thread runs every task
     * posted to handler, one at a time.
     */
    private final HandlerThread handlerThread = new HandlerThread(decode(10, 5, true, 184, "").intern());
    /**
     * Bound to handlerThread's looper. Tasks posted here run in posting order, which is what keeps
     * the component setup task ahead of every API call.
     */
    public final Handler handler;
    /**
     * Set by apiComponent.inject on the handler thread. Every use in this class calls get() inside
     * a task on that thread, and Dagger's Lazy returns the same CoreApi on each get.
     */
    @Inject public Lazy<CoreApi> core;
    /**
     * Volatile because it is written on the handler thread but read by getApiComponent and
     * getComponent from any thread.
     */
    private volatile JedAIApiComponent apiComponent;

    /**
     * Synchronized on the class so two racing first callers cannot each start a handler thread.
     * After the first call the context argument is ignored: a second call with another Context
     * returns the wrapper built from the first.
     */
    public synchronized static JedAIApiWrapperThreadSafe getInstance(Context context) {
        if (instance != null) { return instance; }
        instance = new JedAIApiWrapperThreadSafe(context);
        return instance;
    }

    /**
     * The instance made by getInstance(Context) (JedAI.setup); null before setup.
     */
    public synchronized static JedAIApiWrapperThreadSafe getInstance() {
        return instance;
    }

    public static void setPlaybackConfig(PlaybackConfig config) {
        playbackConfig = config;
    }

    public static PlaybackConfig getPlaybackConfig() {
        return playbackConfig;
    }

    public static void setExternalPolicy(ExternalPolicy policy) {
        externalPolicy = policy;
    }

    public static ExternalPolicy getExternalPolicy() {
        return externalPolicy;
    }

    /**
     * Where the remote config is fetched from; null keeps the config's own URL.
     */
    public static void setRemoteConfigUrl(String url) {
        remoteConfigUrl = url;
    }

    public static String getRemoteConfigUrl() {
        return remoteConfigUrl;
    }

    public static void setForegroundNotification(Notification notification) {
        foregroundNotification = notification;
    }

    public static Notification getForegroundNotification() {
        return foregroundNotification;
    }

    /**
     * True once a notification has been set; false again after setForegroundNotification(null).
     */
    public static boolean hasForegroundNotification() {
        return foregroundNotification != null;
    }

    // Decodes an obfuscated string: shifts each char, rotates the result and optionally reverses it.
    @SuppressWarnings("SameParameterValue")
    private static String decode(int count, int smallRotate, boolean swap, int key, String str) {
        // Only the first count chars of str are read, so str must hold at least count chars.
        char[] array = str.toCharArray();
        char[] a = new char[count];
        // a is freshly allocated and all zero, so += starts from zero; each char becomes input
        // plus key minus charOffset in char arithmetic, which wraps modulo 65536.
        for (int i = 0; i < count; i++) {
            a[i] += array[i];
            a[i] += key;
            a[i] -= charOffset;
        }
        // Left-rotates by smallRotate: with count 5 and smallRotate 2, firstPart is 3, tmp[0..1]
        // lands in a[3..4] and tmp[2..4] in a[0..2], so abcde becomes cdeab. smallRotate must not
        // exceed count, or firstPart goes negative and arraycopy throws.
        if (smallRotate > 0) {
            // The copy is needed because both arraycopy calls overwrite a while still reading the
            // old order.
            char[] tmp = new char[count];
            System.arraycopy(a, 0, tmp, 0, count);
            int firstPart = count - smallRotate;
            System.arraycopy(tmp, 0, a, firstPart, smallRotate);
            System.arraycopy(tmp, smallRotate, a, 0, firstPart);
        }
        // The reversal runs after the rotation, so cdeab from the example above becomes baedc.
        if (swap) {
            char[] reversed = new char[count];
            for (int i = 0; i < count; i++) {
                reversed[i] = a[count - i - 1];
            }
            a = reversed;
        }
        return new String(a);
    }

    private JedAIApiWrapperThreadSafe(final Context context) {
        // The thread must be running before getLooper, which waits until the thread's looper
        // exists.
        handlerThread.start();
        // The same looper is published through LooperHolder so code outside this class can reach
        // the handler thread's looper.
        Looper looper = LooperHolder.looper = handlerThread.getLooper();
        handler = new Handler(looper);
        // Inside the anonymous Runnable, this would be the Runnable, so the wrapper is kept in
        // self for inject.
        final JedAIApiWrapperThreadSafe self = this;
        // Posted as the first task, so it runs before any API call posted later, and the component
        // and core are built on the thread that then uses them.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    apiComponent = ComponentBuilder.builder()
                            .context(context)
                            .mainHandler(new Handler(Looper.getMainLooper()))
                            .build();
                    // If building or injection throws, core and apiComponent stay null and the
                    // error is only logged; later tasks then fail on core.get() and are reported
                    // the same way.
                    apiComponent.inject(self);
                } catch (final Throwable e) {
                    report(e);
                }
            }
        });
    }

    public Handler getJedAIHandler() {
        // A task posted to this handler runs after every wrapper call already queued.
        return handler;
    }

    /**
     * The API component (null until the handler thread has built it); JEMA and lambdas build
     * their own components on it.
     */
    public JedAIApiComponent getApiComponent() {
        return apiComponent;
    }

    /** The same component, under the name the transition receiver reads. */
    public JedAIApiComponent getComponent() {
        return apiComponent;
    }

    private static void report(Throwable e) {
        // Logs without rethrowing; each caller then returns its fallback or nothing.
        sLogger.error(e, "JedAI API call failed");
    }

    // Runs the call on the handler thread, after what is already queued there.
    private void post(final Runnable call) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                // The catch keeps a throw from escaping into the looper, where it would end the
                // loop and stop every later task.
                try {
                    call.run();
                } catch (final Throwable e) {
                    report(e);
                }
            }
        });
    }

    // Runs the call on the handler thread and waits for its result; fallback when it fails.
    private <T> T call(final Callable<T> callable, final T fallback) {
        // On the handler thread the callable runs inline. Posting it and blocking from that same
        // thread would wait forever, since the task would sit behind the one doing the waiting.
        if (Looper.myLooper() == handler.getLooper()) {
            try {
                return callable.call();
            } catch (final Throwable e) {
                report(e);
                return fallback;
            }
        }
        // FutureTask keeps any exception thrown by the callable; get then rethrows it as
        // ExecutionException, which is reported and turned into the fallback.
        final FutureTask<T> future = new FutureTask<>(callable);
        handler.post(future);
        try {
            // Blocks until the handler reaches this task, after everything queued before it. A
            // setStats posted earlier by the same caller has therefore already run when a
            // following getStats executes.
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            report(e);
            // Fallbacks across this class are null for objects, false for booleans, -1.0 for the
            // two distances and 0L for the two interval getters.
            return fallback;
        }
    }

    @Override
    public void start() {
        // Same effect as post(), written out; returns before the core starts, and any call made
        // afterwards queues behind it.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    core.get().start();
                } catch (final Throwable e) {
                    report(e);
                }
            }
        });
    }

    @Override
    public void stop(final boolean purge) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    // purge is handed to the core unchanged; what it removes is up to the core.
                    core.get().stop(purge);
                } catch (final Throwable e) {
                    report(e);
                }
            }
        });
    }

    @Override
    public void registerEvents(final JedAIEventListener eventListener, final EventConfig eventConfig) {
        // Registration happens when this task runs, after the method returns. An unregisterEvents
        // posted later from the same thread runs after it, so the pair keeps its order.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    core.get().registerEvents(eventListener, eventConfig);
                } catch (final Throwable e) {
                    report(e);
                }
            }
        });
    }

    @Override
    public void unregisterEvents(final JedAIEventListener eventListener) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    core.get().unregisterEvents(eventListener);
                } catch (final Throwable e) {
                    report(e);
                }
            }
        });
    }

    public DevTools getDevTools() {
        // null when the core call throws or the wait is interrupted.
        return call(() -> core.get().getDevTools(), null);
    }

    public List<Poi> getPoiList() {
        // Errors inside are caught here, so the future completes with null rather than failing,
        // and the outer catch only sees interruption.
        final FutureTask<List<Poi>> future = new FutureTask<>(new Callable<List<Poi>>() {
            @Override
            public List<Poi> call() throws Exception {
                List<Poi> result = null;
                try {
                    result = core.get().getPoiList();
                } catch (final Throwable e) {
                    report(e);
                }
                return result;
            }
        });
        // On the handler thread the future is run directly, which completes it before get and so
        // avoids waiting on itself.
        if (Looper.myLooper() == handler.getLooper()) {
            future.run();
        } else {
            handler.post(future);
        }
        List<Poi> result = null;
        try {
            result = future.get();
        } catch (InterruptedException | ExecutionException e) {
            report(e);
        }
        return result;
    }

    public void updateAssociatedPoi(final long poiID, final Poi poi) {
        // Posted; returns before the core updates the association.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                core.get().updateAssociatedPoi(poiID, poi);
            }
        });
    }

    @Override
    public String getVersion() {
        // Waits, so an early call queues behind component setup and returns once the core has
        // answered.
        return call(() -> core.get().getVersion(), null);
    }

    public SQLiteDatabase getJedAIDb() {
        // The helper is fetched through call on the handler thread; getDatabase then runs on the
        // caller's thread.
        return getJedAIDatabaseHelper().getDatabase();
    }

    /**
     * The value set under the name with no type or parent key, over the overall time range.
     */
    public void setUserDefinedStringStats(String key, String value, String type, String parentKey) {
        setUserDefinedStringStats(key, value, type, parentKey, TimeRange.OVERALL);
    }

    /**
     * Delegates with TimeRange.OVERALL to the five-argument form, which posts the write.
     */
    public void setUserDefinedIntegerStats(String key, Integer value, String type, String parentKey) {
        setUserDefinedIntegerStats(key, value, type, parentKey, TimeRange.OVERALL);
    }

    /**
     * Same as the Integer form: TimeRange.OVERALL, then posted by the five-argument overload.
     */
    public void setUserDefinedDecimalStats(String key, Double value, String type, String parentKey) {
        setUserDefinedDecimalStats(key, value, type, parentKey, TimeRange.OVERALL);
    }

    // Writes into the caller's writer, so it waits; an IOException reaches the caller.
    @Override
    public void writeReportMetaData(final JsonWriter jsonWriter) throws IOException, IllegalStateException {
        // Unlike call, failures are not swallowed here: the core's exception travels through the
        // future to the caller.
        final FutureTask<Void> future = new FutureTask<>(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                core.get().writeReportMetaData(jsonWriter);
                return null;
            }
        });
        // Even inline, future.run stores any exception in the future, so get below unwraps it the
        // same way on both paths.
        if (Looper.myLooper() == handler.getLooper()) {
            future.run();
        } else {
            handler.post(future);
        }
        try {
            // The caller stays blocked while the handler thread writes, so only one thread uses
            // jsonWriter at a time.
            future.get();
        } catch (InterruptedException e) {
            // Interruption surfaces as an IOException, so callers handle a single checked type.
            throw new IOException(e);
        } catch (ExecutionException e) {
            // For example, an IOException from the core arrives as an ExecutionException with that
            // cause and is rethrown as itself, while a NullPointerException cause is wrapped in a
            // new IOException.
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            if (e.getCause() instanceof IllegalStateException) {
                throw (IllegalStateException) e.getCause();
            }
            throw new IOException(e.getCause());
        }
    }

    @Override
    public void setInternal(final Map<String, Object> params) {
        // The map is captured by reference, not copied here, so the core reads its contents when
        // the task runs, after this returns.
        post(() -> core.get().setInternal(params));
    }

    @Override
    public void registerEvents(final ApplicationEventListener applicationEventListener) {
        // The overloads are chosen by the listener's static type; each registration is posted.
        post(() -> core.get().registerEvents(applicationEventListener));
    }

    @Override
    public void registerEvents(final AppSessionEventListener appSessionEventListener) {
        post(() -> core.get().registerEvents(appSessionEventListener));
    }

    @Override
    public void registerTimerListener(final TimerListener timerListener, final long interval) {
        // An unregisterTimerListener called later from the same thread is posted behind this, so
        // register then unregister keep their order.
        post(() -> core.get().registerTimerListener(timerListener, interval));
    }

    @Override
    public void unregisterTimerListener(final TimerListener timerListener) {
        post(() -> core.get().unregisterTimerListener(timerListener));
    }

    @Override
    public void postApplicationEvent(final ApplicationEvent applicationEvent) {
        // Fire and forget: the event reaches the core after every call posted before it.
        post(() -> core.get().postApplicationEvent(applicationEvent));
    }

    @Override
    public Poi getHome() {
        // A null result can mean either that the core has no home or that the call failed, since
        // the fallback is also null.
        return call(() -> core.get().getHome(), null);
    }

    @Override
    public Poi getPrimaryOffice() {
        return call(() -> core.get().getPrimaryOffice(), null);
    }

    @Override
    public boolean deletePersonalPoiWithId(final String placeId) {
        // false covers both the core reporting nothing deleted and a failed call or interrupted
        // wait.
        return call(() -> core.get().deletePersonalPoiWithId(placeId), false);
    }

    @Override
    public JedAITimeline getJedAITimeline() {
        return call(() -> core.get().getJedAITimeline(), null);
    }

    @Override
    public Location getLastKnownLocation() {
        return call(() -> core.get().getLastKnownLocation(), null);
    }

    @Override
    public Visit getCurrentVisit() {
        return call(() -> core.get().getCurrentVisit(), null);
    }

    @Override
    public Visit getLastVisit() {
        return call(() -> core.get().getLastVisit(), null);
    }

    @Override
    public Activity getCurrentActivity() {
        return call(() -> core.get().getCurrentActivity(), null);
    }

    @Override
    public Activity getLastActivity() {
        return call(() -> core.get().getLastActivity(), null);
    }

    @Override
    public List<GeofencePlace> getCurrentGeofences() {
        return call(() -> core.get().getCurrentGeofences(), null);
    }

    @Override
    public double getDistanceFromHome() {
        // -1.0 is also what a core failure or an interrupted wait yields, so callers cannot tell
        // it from a core result of -1.0.
        return call(() -> core.get().getDistanceFromHome(), -1.0);
    }

    @Override
    public double getDistanceFromWork() {
        return call(() -> core.get().getDistanceFromWork(), -1.0);
    }

    @Override
    public String getNetCountry() {
        return call(() -> core.get().getNetCountry(), null);
    }

    @Override
    public String getSimCountry() {
        return call(() -> core.get().getSimCountry(), null);
    }

    @Override
    public void enterPage(final String pageName) {
        // A later exitPage is posted behind this, so the core sees enter and exit in the order
        // they were called.
        post(() -> core.get().enterPage(pageName));
    }

    @Override
    public void exitPage() {
        post(() -> core.get().exitPage());
    }

    @Override
    public void startOnboarding() {
        post(() -> core.get().startOnboarding());
    }

    @Override
    public void resetOnboarding() {
        post(() -> core.get().resetOnboarding());
    }

    @Override
    public void completeOnboarding() {
        post(() -> core.get().completeOnboarding());
    }

    @Override
    public void markAsCompleteOnboarding() {
        post(() -> core.get().markAsCompleteOnboarding());
    }

    @Override
    public void setExternalUserId(final String userId) {
        post(() -> core.get().setExternalUserId(userId));
    }

    @Override
    public void onPushNotificationReceived(final Map<String, String> data) {
        post(() -> core.get().onPushNotificationReceived(data));
    }

    @Override
    public void subscribeToPushNotifications() {
        post(() -> core.get().subscribeToPushNotifications());
    }

    @Override
    public void unsubscribeFromPushNotifications() {
        post(() -> core.get().unsubscribeFromPushNotifications());
    }

    @Override
    public void requestMicrosegmentsSnapshotReport() {
        post(() -> core.get().requestMicrosegmentsSnapshotReport());
    }

    @Override
    public void requestEncodedEnrichment() {
        post(() -> core.get().requestEncodedEnrichment());
    }

    @Override
    public void setMicrosegmentsSnapshotReportHandler(final MicrosegmentsSnapshotReportHandler handler) {
        // The parameter shadows the handler field: post still uses the field, while the lambda
        // passes the parameter to the core.
        post(() -> core.get().setMicrosegmentsSnapshotReportHandler(handler));
    }

    @Override
    public void configureUsageReportUrl(final String usageReportUrl) {
        post(() -> core.get().configureUsageReportUrl(usageReportUrl));
    }

    @Override
    public JedAIFeedback generateFeedback() {
        return call(() -> core.get().generateFeedback(), null);
    }

    @Override
    public void updateSignalControlAccess(final ControlAccess controlAccess) {
        post(() -> core.get().updateSignalControlAccess(controlAccess));
    }

    @Override
    public void configureAudienceAnalytics(final boolean enabled) {
        post(() -> core.get().configureAudienceAnalytics(enabled));
    }

    @Override
    public void setInVehicleLocationRate(final long rateSec, final boolean highAccuracy) {
        // A getInVehicleLocationRate called afterwards, from any thread, runs after this task on
        // the handler thread.
        post(() -> core.get().setInVehicleLocationRate(rateSec, highAccuracy));
    }

    @Override
    public void configurePoi(final List<? extends PoiProviderConfig> poiProvidersConfig) {
        post(() -> core.get().configurePoi(poiProvidersConfig));
    }

    @Override
    public void setForegroundServiceAlwaysOn(final boolean alwaysOn) {
        post(() -> core.get().setForegroundServiceAlwaysOn(alwaysOn));
    }

    @Override
    public void startPlayback(final PlaybackStateListener playbackStateListener) {
        post(() -> core.get().startPlayback(playbackStateListener));
    }

    @Override
    public void onStartIntervalDebugEvent(final String phase) {
        post(() -> core.get().onStartIntervalDebugEvent(phase));
    }

    @Override
    public void onEndIntervalDebugEvent(final String phase) {
        post(() -> core.get().onEndIntervalDebugEvent(phase));
    }

    @Override
    public void onCountableDebugEvent(final String type) {
        post(() -> core.get().onCountableDebugEvent(type));
    }

    @Override
    public JedAISDKConfig getRemoteConfig() {
        return call(() -> core.get().getRemoteConfig(), null);
    }

    @Override
    public JedAISDKLocalConfig getLocalConfig() {
        return call(() -> core.get().getLocalConfig(), null);
    }

    @Override
    public void forceConfigUpdate() {
        // Returns before the update starts; a getRemoteConfig called right after runs behind this
        // task, but whether new config has arrived by then is up to the core.
        post(() -> core.get().forceConfigUpdate());
    }

    @Override
    public void addConfigListener(final ConfigListener configListener) {
        post(() -> core.get().addConfigListener(configListener));
    }

    @Override
    public void removeConfigListener(final ConfigListener configListener) {
        post(() -> core.get().removeConfigListener(configListener));
    }

    @Override
    public void addPlaceDetectorConfigs(final List<BasePlaceDetectorConfig> placeDetectorConfigList) {
        post(() -> core.get().addPlaceDetectorConfigs(placeDetectorConfigList));
    }

    @Override
    public void removePlaceDetectorConfigs(final List<BasePlaceDetectorConfig> placeDetectorConfigList) {
        post(() -> core.get().removePlaceDetectorConfigs(placeDetectorConfigList));
    }

    @Override
    public void removePlaceDetectorConfigs(final List<BasePlaceDetectorConfig> placeDetectorConfigList, final Boolean isWiFi) {
        // isWiFi is a Boolean object and may be null; it is passed on unchanged.
        post(() -> core.get().removePlaceDetectorConfigs(placeDetectorConfigList, isWiFi));
    }

    @Override
    public void registerPnsListener(final PnsEventListener pnsEventListener) {
        post(() -> core.get().registerPnsListener(pnsEventListener));
    }

    @Override
    public void unregisterPnsListener(final PnsEventListener pnsEventListener) {
        post(() -> core.get().unregisterPnsListener(pnsEventListener));
    }

    @Override
    public void sendPnsRequest(final String jsonString, final LinkGeneratorCallback callback) {
        // The callback goes to the core; which thread calls it back is decided there.
        post(() -> core.get().sendPnsRequest(jsonString, callback));
    }

    @Override
    public void generateUrl(final List<String> customValues, final int urlType, final String baseUrl, final LinkGeneratorCallback linkGeneratorCallback) {
        post(() -> core.get().generateUrl(customValues, urlType, baseUrl, linkGeneratorCallback));
    }

    @Override
    public long getCampaignsSyncInterval() {
        // 0L when the core call throws or the wait is interrupted.
        return call(() -> core.get().getCampaignsSyncInterval(), 0L);
    }

    @Override
    public long getInVehicleLocationRate() {
        return call(() -> core.get().getInVehicleLocationRate(), 0L);
    }

    @Override
    public void scheduleReport(final String reportName) {
        // A cancelReport for the same name called later runs after this, keeping the
        // schedule-then-cancel order.
        post(() -> core.get().scheduleReport(reportName));
    }

    @Override
    public Map<String, Stats> getAllStatsWithIndexes(final Stats.Type type, final TimeRange timeRange, final long index) {
        // The two overloads differ only in naming the type by Stats.Type or by String.
        return call(() -> core.get().getAllStatsWithIndexes(type, timeRange, index), null);
    }

    @Override
    public Map<String, Stats> getAllStatsWithIndexes(final String type, final TimeRange timeRange, final long index) {
        return call(() -> core.get().getAllStatsWithIndexes(type, timeRange, index), null);
    }

    @Override
    public Stats getStats(final Stats.Type type, final String parentKey, final String key, final TimeRange timeRange) {
        // The start time is taken now on the calling thread, not when the handler runs, so a call
        // that waits in the queue still asks about the moment it was made.
        return getStats(type, parentKey, key, timeRange, System.currentTimeMillis());
    }

    @Override
    public Stats getStats(final String type, final String parentKey, final String key, final TimeRange timeRange) {
        return getStats(type, parentKey, key, timeRange, System.currentTimeMillis());
    }

    @Override
    public Stats getStats(final Stats.Type type, final String parentKey, final String key, final TimeRange timeRange, final long startTime) {
        return call(() -> core.get().getStats(type, parentKey, key, timeRange, startTime), null);
    }

    @Override
    public Stats getStats(final String type, final String parentKey, final String key, final TimeRange timeRange, final long startTime) {
        return call(() -> core.get().getStats(type, parentKey, key, timeRange, startTime), null);
    }

    @Override
    public void setStats(final Stats.Type type, final String value, final String key, final String parentKey) {
        // The three setStats overloads differ only in value type (String, Integer, Double); each
        // is posted.
        post(() -> core.get().setStats(type, value, key, parentKey));
    }

    @Override
    public void setStats(final Stats.Type type, final Integer value, final String key, final String parentKey) {
        post(() -> core.get().setStats(type, value, key, parentKey));
    }

    @Override
    public void setStats(final Stats.Type type, final Double value, final String key, final String parentKey) {
        post(() -> core.get().setStats(type, value, key, parentKey));
    }

    @Override
    public void setUserDefinedStringStats(final String key, final String value, final String type, final String parentKey, final TimeRange timeRange) {
        // The four-argument forms arrive here with TimeRange.OVERALL.
        post(() -> core.get().setUserDefinedStringStats(key, value, type, parentKey, timeRange));
    }

    @Override
    public void setUserDefinedDecimalStats(final String key, final Double value, final String type, final String parentKey, final TimeRange timeRange) {
        post(() -> core.get().setUserDefinedDecimalStats(key, value, type, parentKey, timeRange));
    }

    @Override
    public void setUserDefinedIntegerStats(final String key, final Integer value, final String type, final String parentKey, final TimeRange timeRange) {
        post(() -> core.get().setUserDefinedIntegerStats(key, value, type, parentKey, timeRange));
    }

    @Override
    public void sendRealtimeReport(final IReportFactory reportFactory) {
        post(() -> core.get().sendRealtimeReport(reportFactory));
    }

    @Override
    public void simulateHandledException() {
        // An exception thrown by the core here is caught and logged by post like any other
        // failure.
        post(() -> core.get().simulateHandledException());
    }

    @Override
    public void cancelReport(final String reportName) {
        post(() -> core.get().cancelReport(reportName));
    }

    @Override
    public List<String> getAllStats() {
        return call(() -> core.get().getAllStats(), null);
    }

    @Override
    public boolean removeSdkStateChangeListener(final SdkStateChangedListener sdkStateChangedListener) {
        // Unlike the other listener calls this one waits, so the caller gets the core's boolean;
        // false also covers failure.
        return call(() -> core.get().removeSdkStateChangeListener(sdkStateChangedListener), false);
    }

    @Override
    public boolean addSdkStateChangeListener(final SdkStateChangedListener sdkStateChangedListener) {
        return call(() -> core.get().addSdkStateChangeListener(sdkStateChangedListener), false);
    }

    @Override
    public List<DeviceOrientationListener> getFenronorPoiResolveData() {
        return call(() -> core.get().getFenronorPoiResolveData(), null);
    }

    @Override
    public void forceFlightRecalculation(final long start, final long end) {
        // start and end go to the core unchecked; a start after end is passed on as is.
        post(() -> core.get().forceFlightRecalculation(start, end));
    }

    @Override
    public void forceTransportationTypesRecalculation(final long start, final long end) {
        post(() -> core.get().forceTransportationTypesRecalculation(start, end));
    }

    @Override
    public void forceClustering() {
        post(() -> core.get().forceClustering());
    }

    @Override
    public void forceStatsUpdate() {
        post(() -> core.get().forceStatsUpdate());
    }

    @Override
    public void resetAggregations() {
        post(() -> core.get().resetAggregations());
    }

    @Override
    public void registerExtendedMetric(final String metric, final MetricsType metricsType, final StatsCalculator calculator, final Long payload) {
        // payload is a Long object and may be null; it is passed on unchanged.
        post(() -> core.get().registerExtendedMetric(metric, metricsType, calculator, payload));
    }

    @Override
    public void setCustomMetrics(final List<String> customMetrics) {
        // A getCustomMetrics called later from another thread runs behind this task in the queue.
        post(() -> core.get().setCustomMetrics(customMetrics));
    }

    @Override
    public List<String> getCustomMetrics() {
        return call(() -> core.get().getCustomMetrics(), null);
    }

    @Override
    public void aggregate() {
        post(() -> core.get().aggregate());
    }

    @Override
    public void forceReportSend() {
        post(() -> core.get().forceReportSend());
    }

    @Override
    public String fetchIsp(final boolean allowMobileNetworks) {
        // The caller blocks for as long as the core takes, and every other task queued on the
        // handler thread waits behind it.
        return call(() -> core.get().fetchIsp(allowMobileNetworks), null);
    }

    @Override
    public void addReportsInventory(final IScheduledReportsInventory reportsInventory) {
        post(() -> core.get().addReportsInventory(reportsInventory));
    }

    @Override
    public ReportIDCreator getReportIDCreator() {
        return call(() -> core.get().getReportIDCreator(), null);
    }

    @Override
    public void addMandatoryReportsIds(final Set<String> mandatoryReportsIds) {
        post(() -> core.get().addMandatoryReportsIds(mandatoryReportsIds));
    }

    @Override
    public Integer getReportPercentage(final String reportId) {
        // null means either a null from the core or a failed call.
        return call(() -> core.get().getReportPercentage(reportId), null);
    }

    @Override
    public List<TripModel> getTripsByRange(final long startTime, final long endTime) {
        return call(() -> core.get().getTripsByRange(startTime, endTime), null);
    }

    @Override
    public Activity getActivityById(final long id) {
        return call(() -> core.get().getActivityById(id), null);
    }

    @Override
    public void setBroadcastingConfig(final long userId, final int groupId, final boolean incidentsShutdown) {
        post(() -> core.get().setBroadcastingConfig(userId, groupId, incidentsShutdown));
    }

    @Override
    public Location getLocationById(final long id) {
        // getLocationById and getLocationFromId forward to two distinct core methods of the same
        // names.
        return call(() -> core.get().getLocationById(id), null);
    }

    @Override
    public Location getLocationFromId(final long id) {
        return call(() -> core.get().getLocationFromId(id), null);
    }

    @Override
    public DatabaseHelper getJedAIDatabaseHelper() {
        // Waits on the handler thread; getJedAIDb builds on this result.
        return call(() -> core.get().getJedAIDatabaseHelper(), null);
    }

    @Override
    public DatabaseApi getJedaiDatabaseApi() {
        return call(() -> core.get().getJedaiDatabaseApi(), null);
    }

    @Override
    public String getDailyReportUrl() {
        return call(() -> core.get().getDailyReportUrl(), null);
    }

    @Override
    public void configureActiveMicrosegments(final List<Stats.Type> activeMicrosegments) {
        post(() -> core.get().configureActiveMicrosegments(activeMicrosegments));
    }

    @Override
    public Map<String, Stats.Type> getUserDefinedStats() {
        return call(() -> core.get().getUserDefinedStats(), null);
    }

    @Override
    public Set<JedAICapability> getJedAICapabilities() {
        return call(() -> core.get().getJedAICapabilities(), null);
    }

    @Override
    public boolean isUseMSTag() {
        // false when the core call throws or the wait is interrupted.
        return call(() -> core.get().isUseMSTag(), false);
    }

    public void storeStats(final Stats stats) {
        // Not an interface override, but posted the same way as the others.
        post(() -> core.get().storeStats(stats));
    }

    public void configureActiveMicrosegmentGroups(final List<MicrosegmentGroup> activeGroups) {
        post(() -> core.get().configureActiveMicrosegmentGroups(activeGroups));
    }

    public String getDeepMsConfig() {
        // null when the core call throws or the wait is interrupted.
        return call(() -> core.get().getDeepMsConfig(), null);
    }

    public List<Location> getWorkLocations() {
        return call(() -> core.get().getWorkLocations(), null);
    }

    public void onWatchdogAlarm() {
        // An afterWatchdogAlarm called later from the same thread is posted behind this, so the
        // two run on the handler thread in call order.
        post(() -> core.get().onWatchdogAlarm());
    }

    public void afterWatchdogAlarm() {
        post(() -> core.get().afterWatchdogAlarm());
    }
}
