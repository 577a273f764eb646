package com.fenronor.jedai.core.api;

import android.app.Notification;
import android.content.Context;
import android.location.Location;

import com.fenronor.jedai.common.ApplicationEvent;
import com.fenronor.jedai.common.ApplicationEventListener;
import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIApi;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.JedAILogsListener;
import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.config.ControlAccess;
import com.fenronor.jedai.common.config.ExternalPolicy;
import com.fenronor.jedai.common.config.MicrosegmentsSnapshotReportHandler;
import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.config.PoiProviderConfig;
import com.fenronor.jedai.common.session.AppSessionEventListener;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;
import com.fenronor.jedai.common.timeline.JedAITimeline;
import com.fenronor.jedai.common.timer.TimerListener;
import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.core.diagnosis.JedAIFeedback;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The SDK's entry point for the app: setup once, then getInstance() for the public API. Every
 * call is handed to the thread-safe wrapper, which runs it on the SDK thread.
 */
public class JedAI implements JedAIApi {

    // Parent of every SDK logger, so its handler sees all SDK log records.
    private static final String SDK_LOGGER_NAME = "com.fenronor.jedai";

    private static final JedAILogger sLogger = JedAILogger.getLogger(JedAI.class.getName());

    private static JedAI sInstance;

    private static volatile String sApiKey;

    private final JedAIApiWrapperThreadSafe wrapper;

    private JedAI(JedAIApiWrapperThreadSafe wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * Sets up the SDK with the default policy.
     */
    public static void setup(Context context) {
        setup(context, new ExternalPolicy());
    }

    public static void setup(Context context, ExternalPolicy externalPolicy) {
        setup(context, null, externalPolicy);
    }

    /**
     * Sets up the SDK once per process: starts the SDK thread and its components. A second call
     * keeps the first setup.
     *
     * @param remoteConfigUrl where the remote config is fetched from; null keeps the default
     */
    public static synchronized void setup(Context context, String remoteConfigUrl, ExternalPolicy externalPolicy) {
        if (sInstance != null) {
            sLogger.warning("JedAI already set up");
            return;
        }
        JedAIApiWrapperThreadSafe.setExternalPolicy(externalPolicy);
        JedAIApiWrapperThreadSafe.setRemoteConfigUrl(remoteConfigUrl);
        JedAIApiWrapperThreadSafe wrapper = JedAIApiWrapperThreadSafe.getInstance(context.getApplicationContext());
        sInstance = new JedAI(wrapper);
        wrapper.updateSignalControlAccess(externalPolicy.getControlAccess());
    }

    /**
     * The instance made by setup; null before setup.
     */
    public static synchronized JedAI getInstance() {
        return sInstance;
    }

    /**
     * The client's API key, sent with every request to the back end.
     */
    public static void setApiKey(String apiKey) {
        sApiKey = apiKey;
    }

    public static String getApiKey() {
        return sApiKey;
    }

    /**
     * The notification the SDK's foreground service shows.
     */
    public static void setForegroundNotification(Notification notification) {
        JedAIApiWrapperThreadSafe.setForegroundNotification(notification);
    }

    /**
     * The user-defined or computed stats under the name, over the overall time range, as of now.
     */
    public Stats getStats(String name) {
        return getStats(name, null, null, TimeRange.OVERALL);
    }

    public Stats getStats(String name, String parentKey, String key, TimeRange timeRange) {
        return wrapper.getStats(name, parentKey, key, timeRange, System.currentTimeMillis());
    }

    public void setUserDefinedStringStats(String name, String value) {
        wrapper.setUserDefinedStringStats(name, value, null, null, TimeRange.OVERALL);
    }

    public void setUserDefinedIntegerStats(String name, Integer value) {
        wrapper.setUserDefinedIntegerStats(name, value, null, null, TimeRange.OVERALL);
    }

    public void setUserDefinedDecimalStats(String name, Double value) {
        wrapper.setUserDefinedDecimalStats(name, value, null, null, TimeRange.OVERALL);
    }

    /**
     * Passes every SDK log record, with its level, to the listener.
     */
    public void enableIntegrationLogs(JedAILogsListener listener) {
        JedAILogger sdkLogger = JedAILogger.getLogger(SDK_LOGGER_NAME);
        sdkLogger.listeners.add(listener);
        if (!Arrays.asList(sdkLogger.logger.getHandlers()).contains(sdkLogger.handler)) {
            sdkLogger.logger.addHandler(sdkLogger.handler);
        }
    }

    @Override
    public void start() {
        wrapper.start();
    }

    @Override
    public void stop(boolean purge) {
        wrapper.stop(purge);
    }

    @Override
    public String getVersion() {
        return wrapper.getVersion();
    }

    @Override
    public void setInternal(Map<String, Object> params) {
        wrapper.setInternal(params);
    }

    @Override
    public void registerEvents(JedAIEventListener eventListener, EventConfig eventConfig) {
        wrapper.registerEvents(eventListener, eventConfig);
    }

    @Override
    public void unregisterEvents(JedAIEventListener eventListener) {
        wrapper.unregisterEvents(eventListener);
    }

    @Override
    public void registerEvents(ApplicationEventListener applicationEventListener) {
        wrapper.registerEvents(applicationEventListener);
    }

    @Override
    public void registerEvents(AppSessionEventListener appSessionEventListener) {
        wrapper.registerEvents(appSessionEventListener);
    }

    @Override
    public void registerTimerListener(TimerListener timerListener, long interval) {
        wrapper.registerTimerListener(timerListener, interval);
    }

    @Override
    public void unregisterTimerListener(TimerListener timerListener) {
        wrapper.unregisterTimerListener(timerListener);
    }

    @Override
    public void postApplicationEvent(ApplicationEvent applicationEvent) {
        wrapper.postApplicationEvent(applicationEvent);
    }

    @Override
    public Poi getHome() {
        return wrapper.getHome();
    }

    @Override
    public Poi getPrimaryOffice() {
        return wrapper.getPrimaryOffice();
    }

    @Override
    public boolean deletePersonalPoiWithId(String placeId) {
        return wrapper.deletePersonalPoiWithId(placeId);
    }

    @Override
    public JedAITimeline getJedAITimeline() {
        return wrapper.getJedAITimeline();
    }

    @Override
    public Location getLastKnownLocation() {
        return wrapper.getLastKnownLocation();
    }

    @Override
    public Visit getCurrentVisit() {
        return wrapper.getCurrentVisit();
    }

    @Override
    public Visit getLastVisit() {
        return wrapper.getLastVisit();
    }

    @Override
    public Activity getCurrentActivity() {
        return wrapper.getCurrentActivity();
    }

    @Override
    public Activity getLastActivity() {
        return wrapper.getLastActivity();
    }

    @Override
    public List<GeofencePlace> getCurrentGeofences() {
        return wrapper.getCurrentGeofences();
    }

    @Override
    public double getDistanceFromHome() {
        return wrapper.getDistanceFromHome();
    }

    @Override
    public double getDistanceFromWork() {
        return wrapper.getDistanceFromWork();
    }

    @Override
    public String getNetCountry() {
        return wrapper.getNetCountry();
    }

    @Override
    public String getSimCountry() {
        return wrapper.getSimCountry();
    }

    @Override
    public void enterPage(String pageName) {
        wrapper.enterPage(pageName);
    }

    @Override
    public void exitPage() {
        wrapper.exitPage();
    }

    @Override
    public void startOnboarding() {
        wrapper.startOnboarding();
    }

    @Override
    public void resetOnboarding() {
        wrapper.resetOnboarding();
    }

    @Override
    public void completeOnboarding() {
        wrapper.completeOnboarding();
    }

    @Override
    public void markAsCompleteOnboarding() {
        wrapper.markAsCompleteOnboarding();
    }

    @Override
    public void setExternalUserId(String userId) {
        wrapper.setExternalUserId(userId);
    }

    @Override
    public void onPushNotificationReceived(Map<String, String> data) {
        wrapper.onPushNotificationReceived(data);
    }

    @Override
    public void subscribeToPushNotifications() {
        wrapper.subscribeToPushNotifications();
    }

    @Override
    public void unsubscribeFromPushNotifications() {
        wrapper.unsubscribeFromPushNotifications();
    }

    @Override
    public void requestMicrosegmentsSnapshotReport() {
        wrapper.requestMicrosegmentsSnapshotReport();
    }

    @Override
    public void requestEncodedEnrichment() {
        wrapper.requestEncodedEnrichment();
    }

    @Override
    public void setMicrosegmentsSnapshotReportHandler(MicrosegmentsSnapshotReportHandler handler) {
        wrapper.setMicrosegmentsSnapshotReportHandler(handler);
    }

    @Override
    public void configureUsageReportUrl(String usageReportUrl) {
        wrapper.configureUsageReportUrl(usageReportUrl);
    }

    @Override
    public JedAIFeedback generateFeedback() {
        return wrapper.generateFeedback();
    }

    @Override
    public void updateSignalControlAccess(ControlAccess controlAccess) {
        wrapper.updateSignalControlAccess(controlAccess);
    }

    @Override
    public void configureAudienceAnalytics(boolean enabled) {
        wrapper.configureAudienceAnalytics(enabled);
    }

    @Override
    public void setInVehicleLocationRate(long rateSec, boolean highAccuracy) {
        wrapper.setInVehicleLocationRate(rateSec, highAccuracy);
    }

    @Override
    public void configurePoi(List<? extends PoiProviderConfig> poiProvidersConfig) {
        wrapper.configurePoi(poiProvidersConfig);
    }

    @Override
    public void setForegroundServiceAlwaysOn(boolean alwaysOn) {
        wrapper.setForegroundServiceAlwaysOn(alwaysOn);
    }
}
