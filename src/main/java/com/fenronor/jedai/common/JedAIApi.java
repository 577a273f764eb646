package com.fenronor.jedai.common;

import android.location.Location;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.config.ControlAccess;
import com.fenronor.jedai.common.config.MicrosegmentsSnapshotReportHandler;
import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.config.PoiProviderConfig;
import com.fenronor.jedai.common.session.AppSessionEventListener;
import com.fenronor.jedai.common.timeline.JedAITimeline;
import com.fenronor.jedai.common.timer.TimerListener;
import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.core.diagnosis.JedAIFeedback;

import java.util.List;
import java.util.Map;

/**
 * The SDK's public API: what the host app, the facade (fenronor_api), JEMA, lambdas and the
 * extension ask of the SDK. core.api.JedAI implements it for the app; core.api.JedAIApiInternal
 * extends it for the SDK's own modules.
 */
public interface JedAIApi {

    void start();

    /**
     * @param purge also deletes the data the SDK has collected
     */
    void stop(boolean purge);

    String getVersion();

    /**
     * Internal switches (keys such as "LogToConsole", "LogToFiles", "Level").
     */
    void setInternal(Map<String, Object> params);

    void registerEvents(JedAIEventListener eventListener, EventConfig eventConfig);

    void unregisterEvents(JedAIEventListener eventListener);

    void registerEvents(ApplicationEventListener applicationEventListener);

    void registerEvents(AppSessionEventListener appSessionEventListener);

    void registerTimerListener(TimerListener timerListener, long interval);

    void unregisterTimerListener(TimerListener timerListener);

    void postApplicationEvent(ApplicationEvent applicationEvent);

    // Places and state

    Poi getHome();

    Poi getPrimaryOffice();

    boolean deletePersonalPoiWithId(String placeId);

    JedAITimeline getJedAITimeline();

    Location getLastKnownLocation();

    Visit getCurrentVisit();

    Visit getLastVisit();

    Activity getCurrentActivity();

    Activity getLastActivity();

    List<GeofencePlace> getCurrentGeofences();

    /**
     * In meters; negative while no home is known.
     */
    double getDistanceFromHome();

    /**
     * In meters; negative while no work place is known.
     */
    double getDistanceFromWork();

    String getNetCountry();

    String getSimCountry();

    // Pages, onboarding, user

    void enterPage(String pageName);

    void exitPage();

    void startOnboarding();

    void resetOnboarding();

    void completeOnboarding();

    void markAsCompleteOnboarding();

    void setExternalUserId(String userId);

    // Push notifications

    void onPushNotificationReceived(Map<String, String> data);

    void subscribeToPushNotifications();

    void unsubscribeFromPushNotifications();

    // Reports and feedback

    void requestMicrosegmentsSnapshotReport();

    void requestEncodedEnrichment();

    void setMicrosegmentsSnapshotReportHandler(MicrosegmentsSnapshotReportHandler handler);

    void configureUsageReportUrl(String usageReportUrl);

    JedAIFeedback generateFeedback();

    // Configuration

    void updateSignalControlAccess(ControlAccess controlAccess);

    void configureAudienceAnalytics(boolean enabled);

    void setInVehicleLocationRate(long rateSec, boolean highAccuracy);

    void configurePoi(List<? extends PoiProviderConfig> poiProvidersConfig);

    void setForegroundServiceAlwaysOn(boolean alwaysOn);
}
