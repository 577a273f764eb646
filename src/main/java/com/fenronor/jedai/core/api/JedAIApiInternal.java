/*
 * Internal extension of the public SDK API that covers debug interval and count events, remote and
 * local configuration with listeners, and place detector configs. It also covers push listeners
 * and link generation, reading and writing stats, report scheduling and sending, forced
 * recalculations, and lookups of trips, activities and locations by id or time range. Listeners
 * come in add and remove pairs, so a caller that registers one should remove the same object. Many
 * stats methods are overloaded to take the type either as the Stats.Type enum or as a String.
 */
package com.fenronor.jedai.core.api;

import android.location.Location;
import android.util.JsonWriter;

import com.fenronor.jedai.common.JedAIApi;
import com.fenronor.jedai.common.JedAICapability;
import com.fenronor.jedai.common.LinkGeneratorCallback;
import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.common.config.JedAISDKLocalConfig;
import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig;
import com.fenronor.jedai.common.playback.PlaybackStateListener;
import com.fenronor.jedai.common.pns.PnsEventListener;
import com.fenronor.jedai.common.stats.MetricsType;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;
import com.fenronor.jedai.common.trip.TripModel;
import com.fenronor.jedai.core.config.ConfigListener;
import com.fenronor.jedai.core.internal.DeviceOrientationListener;
import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.sdk_state.SdkStateChangedListener;
import com.fenronor.jedai.core.storage.database.DatabaseHelper;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface JedAIApiInternal extends JedAIApi {

    void startPlayback(PlaybackStateListener playbackStateListener);

    /**
     * Takes a phase name that onEndIntervalDebugEvent receives in the same form.
     */
    void onStartIntervalDebugEvent(String phase);

    void onEndIntervalDebugEvent(String phase);

    void onCountableDebugEvent(String type);

    JedAISDKConfig getRemoteConfig();

    JedAISDKLocalConfig getLocalConfig();

    void forceConfigUpdate();

    void addConfigListener(ConfigListener configListener);

    void removeConfigListener(ConfigListener configListener);

    void addPlaceDetectorConfigs(List<BasePlaceDetectorConfig> placeDetectorConfigList);

    void removePlaceDetectorConfigs(List<BasePlaceDetectorConfig> placeDetectorConfigList);

    /**
     * This overload adds a boxed Boolean, so callers can pass null as well as true or false.
     */
    void removePlaceDetectorConfigs(List<BasePlaceDetectorConfig> placeDetectorConfigList, Boolean isWiFi);

    void registerPnsListener(PnsEventListener pnsEventListener);

    void unregisterPnsListener(PnsEventListener pnsEventListener);

    void sendPnsRequest(String jsonString, LinkGeneratorCallback callback);

    void generateUrl(List<String> customValues, int urlType, String baseUrl,
        LinkGeneratorCallback linkGeneratorCallback);

    long getCampaignsSyncInterval();

    long getInVehicleLocationRate();

    void scheduleReport(String reportName);

    /**
     * The two overloads differ only in taking the type as the enum or as a String.
     */
    Map<String, Stats> getAllStatsWithIndexes(Stats.Type type, TimeRange timeRange, long index);

    Map<String, Stats> getAllStatsWithIndexes(String type, TimeRange timeRange, long index);

    Stats getStats(Stats.Type type, String parentKey, String key, TimeRange timeRange);

    Stats getStats(String type, String parentKey, String key, TimeRange timeRange);

    /**
     * These variants add a start time to the same lookup.
     */
    Stats getStats(Stats.Type type, String parentKey, String key, TimeRange timeRange, long startTime);

    Stats getStats(String type, String parentKey, String key, TimeRange timeRange, long startTime);

    /**
     * The setStats overloads differ only in the boxed value type, String, Integer or Double; here
     * the value comes before the key, while the user-defined setters below put the key first.
     */
    void setStats(Stats.Type type, String value, String key, String parentKey);

    void setStats(Stats.Type type, Integer value, String key, String parentKey);

    void setStats(Stats.Type type, Double value, String key, String parentKey);

    /**
     * Unlike setStats, these take the type as a free String and add a time range.
     */
    void setUserDefinedStringStats(String key, String value, String type, String parentKey, TimeRange timeRange);

    void setUserDefinedDecimalStats(String key, Double value, String type, String parentKey, TimeRange timeRange);

    void setUserDefinedIntegerStats(String key, Integer value, String type, String parentKey, TimeRange timeRange);

    void sendRealtimeReport(IReportFactory reportFactory);

    void simulateHandledException();

    void cancelReport(String reportName);

    List<String> getAllStats();

    boolean removeSdkStateChangeListener(SdkStateChangedListener sdkStateChangedListener);

    boolean addSdkStateChangeListener(SdkStateChangedListener sdkStateChangedListener);

    List<DeviceOrientationListener> getFenronorPoiResolveData();

    void forceFlightRecalculation(long start, long end);

    void forceTransportationTypesRecalculation(long start, long end);

    void forceClustering();

    void forceStatsUpdate();

    /**
     * Declares IOException and IllegalStateException, the exceptions JsonWriter throws on a failed
     * write or on a value written out of order, so callers must handle both.
     */
    void writeReportMetaData(JsonWriter jsonWriter) throws IOException, IllegalStateException;

    void resetAggregations();

    /**
     * The payload is a boxed Long, so the signature allows null.
     */
    void registerExtendedMetric(String metric, MetricsType metricsType, StatsCalculator calculator, Long payload);

    void setCustomMetrics(List<String> customMetrics);

    List<String> getCustomMetrics();

    void aggregate();

    void forceReportSend();

    String fetchIsp(boolean allowMobileNetworks);

    void addReportsInventory(IScheduledReportsInventory reportsInventory);

    ReportIDCreator getReportIDCreator();

    void addMandatoryReportsIds(Set<String> mandatoryReportsIds);

    /**
     * The boxed return type allows null, so callers should check before unboxing.
     */
    Integer getReportPercentage(String reportId);

    List<TripModel> getTripsByRange(long startTime, long endTime);

    Activity getActivityById(long id);

    void setBroadcastingConfig(long userId, int groupId, boolean incidentsShutdown);

    Location getLocationById(long id);

    Location getLocationFromId(long id);

    DatabaseHelper getJedAIDatabaseHelper();

    DatabaseApi getJedaiDatabaseApi();

    String getDailyReportUrl();

    /**
     * Limits the microsegments computed to the given types (JEMA passes what its campaigns use).
     */
    void configureActiveMicrosegments(List<Stats.Type> activeMicrosegments);

    /**
     * User-defined stats by name; null while none is stored.
     */
    Map<String, Stats.Type> getUserDefinedStats();

    Set<JedAICapability> getJedAICapabilities();

    boolean isUseMSTag();

}
