/*
 * Classifies how the user is moving and where they are, and keeps the result in MsList entries,
 * preferences and posted application events. updateContext first picks a vehicle name from the
 * Activity module and car Bluetooth state, posting driving start and end events on transitions. It
 * then picks a place from the Visit module, WiFi connections and recent WiFi disconnects, posting
 * Home and Work enter or exit events when the place differs from the one stored on the last call.
 * The driving flags, aliases and stay start times persist in "JemaDeepMs" between calls.
 */
package com.fenronor.jedai.extension;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenronor.jedai.common.ApplicationEvent;
import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.logger.JedAILogger;

/**
 * Context detection: classifies the current vehicle and place context,
 * posts driving/home/work events and updates the MS-SDK attributes.
 *
 * Uses the SDK's Activity and Visit modules from JedAIApiWrapperThreadSafe for
 * activity/visit detection.
 */
public final class ContextClassifier {

    /**
     * Set by AppLifecycleObserver after its delayed foreground run and cleared on ON_STOP; here it
     * gates the LastAppOpen* writes.
     */
    public static boolean appInForeground = false;

    /** Records home stay duration and updates LastTimeAtHome timestamp. */
    public static void recordHomeStay(Context context, long enterDateTime) {
        // Gives seconds since entry, and HomeStayDays is whole days by integer division, so 90000
        // s gives 1 and anything under 86400 s gives 0. The office duration is zeroed so only one
        // place keeps a nonzero duration.
        int timeDurationAtHome = (int) ((System.currentTimeMillis() - enterDateTime) / 1000);
        MsList.MsEntry.TimeDurationAtHome.setValue(context, timeDurationAtHome);
        MsList.MsEntry.HomeStayDays.setValue(context, timeDurationAtHome / 60 / 60 / 24);
        MsList.MsEntry.TimeDurationAtOffice.setValue(context, 0);
        // Last-wins: the timestamp is refreshed on every call while at home.
        if (context != null) {
            context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
                    .edit().putLong("LastTimeAtHome", System.currentTimeMillis()).apply();
        }
    }

    /** Records work stay duration and updates LastTimeAtWork timestamp. */
    public static void recordWorkStay(Context context, long enterDateTime) {
        // Sets the office seconds and zeroes both home entries. When both WiFi flags are set,
        // updateContext calls recordHomeStay after this, so the home values win.
        int timeDurationAtOffice = (int) ((System.currentTimeMillis() - enterDateTime) / 1000);
        MsList.MsEntry.TimeDurationAtHome.setValue(context, 0);
        MsList.MsEntry.HomeStayDays.setValue(context, 0);
        MsList.MsEntry.TimeDurationAtOffice.setValue(context, timeDurationAtOffice);
        // Last-wins: the timestamp is refreshed on every call while at work.
        if (context != null) {
            context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
                    .edit().putLong("LastTimeAtWork", System.currentTimeMillis()).apply();
        }
    }

    /**
     * Core context detection method. Evaluates current state and updates all
     * MS-SDK attributes (CurrentContext, LastAppOpenContext, HomeStayDays, etc.),
     * with a 3-minute WiFi disconnect grace period.
     */
    public static void updateContext(final Context context) {
        // The vehicle name may become Car, Bus or Train, and the place name Home, Office or any
        // POI type. The final CurrentContext takes the place whenever it is not "Other".
        String currentActivityName = "Other";
        String currentContext = "Other";

        SharedPreferences prefs = context.getSharedPreferences(
                "JemaDeepMs", Context.MODE_PRIVATE);

        // Step 1: Read Activity module for vehicle type
        boolean sdkPermissionsGranted = prefs.getBoolean("SdkPermissionsGranted", false);
        Activity currentActivity = null;
        // Without the permissions flag the Activity module is not queried, so only Bluetooth can
        // yield "Car".
        if (sdkPermissionsGranted) {
            currentActivity = JedAIApiWrapperThreadSafe.getInstance().getCurrentActivity();
        }
        // Activity type 4: in a vehicle; vehicle types 2 = car, 4 = bus, 8 = train
        if (currentActivity != null &&
                currentActivity.getActivityType() == 4) {
            String str = "Current Activity: " + currentActivity.toString();
            JedAILogger.getLogger(LogHelper.class).info(str);

            // Any other vehicle type leaves the name as "Other", even though the activity type is
            // 4.
            currentActivityName = "Other";
            if (currentActivity.getVehicleType() == 2
                    ) currentActivityName = "Car";
            if (currentActivity.getVehicleType() == 4
                    ) currentActivityName = "Bus";
            if (currentActivity.getVehicleType() == 8
                    ) currentActivityName = "Train";
        }

        // Step 1b: Check BT disconnect-delay timers.
        // When a car BT disconnects, wait 60 seconds before switching back to "Other".
        boolean btConnectCar = prefs.getBoolean("BtConnectCar", false);
        long btCarDisconnectTime = prefs.getLong("BtCarDisconnectTime", 0);
        // A stored disconnect time of 0 makes this elapsed time huge, so with no recorded
        // disconnect the delay counts as expired.
        long disconnectedDuration = System.currentTimeMillis() - btCarDisconnectTime;
        boolean btDelayExpired = !btConnectCar && disconnectedDuration >= 60000L;
        // For example, when not connected and disconnected 30 s ago, 30000 < 60000, so the delay
        // has not expired and btContext is true, keeping "Car". At 60 s or more btContext turns
        // false.
        boolean btContext = btConnectCar || !btDelayExpired;

        // BT connection overrides the Activity module's result.
        if (btContext) {
            currentActivityName = "Car";
        }

        if (currentActivityName.equals("Car")) {
            String source = MsList.Driving_AevParam_Alias_Car;
            if (btContext) {
                String primaryMac = prefs.getString("primary_car_mac", "").trim();
                String secondaryMac = prefs.getString("secondary_car_mac", "").trim();
                String discovered = prefs.getString("BtConnectAddress", "").trim();

                String log = "PA: " + primaryMac + ", SA: " + secondaryMac + ", A: " + discovered;
                JedAILogger.getLogger(ContextClassifier.class).info(log);
                // An empty primary address counts as a match, so with no primary car set every
                // Bluetooth drive is attributed to the primary car. The secondary alias needs an
                // exact, non-empty match. Any other address, or a drive seen only by the Activity
                // module, keeps the generic car alias.
                if (discovered.equals(primaryMac) || primaryMac.length() == 0) {
                    source = MsList.Driving_AevParam_Alias_PrimaryCar;
                } else if (discovered.equals(secondaryMac) && secondaryMac.length() > 0) {
                    source = MsList.Driving_AevParam_Alias_SecondaryCar;
                }
            }

            JedAILogger.getLogger(ContextClassifier.class)
                    .info(StringUtil.concat("updateDurations, alias:", source));

            // Start driving event — only when not already driving. The END event
            // (emitted on the driving->not-driving transition below) carries the
            // total driving duration.
            String drivingStr = MsList.Driving_AevParam_Driving_Start;
            // The flag makes the start event fire once per drive; later calls while still driving
            // only repeat the driving-state log.
            if (!prefs.getBoolean("CurrentlyDrivingStr", false)) {
                // Capture start time for duration calculation
                prefs.edit().putLong("DrivingActivityStartTime", System.currentTimeMillis()).apply();
                ApplicationEvent aevt = new ApplicationEvent(MsList.Driving_Category);
                aevt.addParameter(MsList.ApplicationEvent_Driving_Duration, 0L);
                aevt.addParameter(MsList.ApplicationEvent_Driving, drivingStr);
                aevt.addParameter(MsList.ApplicationEvent_Driving_alias, source);
                aevt.markAsInternal();
                JedAIApiWrapperThreadSafe.getInstance().postApplicationEvent(aevt);
                prefs.edit().putBoolean("CurrentlyDrivingStr", true).apply();
                // The alias is saved so the end event reports the alias chosen at the start, even
                // if the Bluetooth address changed meanwhile.
                prefs.edit().putString("LastDriveAlias", source).apply();
            }
            LogHelper.logDrivingState(context, true);
        }
        // Emit driving-stop only when we were already driving.
        if (!currentActivityName.equals("Car")) {
            if (prefs.getBoolean("CurrentlyDrivingStr", false)) {
                long driveStart = prefs.getLong("DrivingActivityStartTime", -1);
                // The start time is reset to -1 after each end event, and a negative start gives
                // duration 0. Otherwise the duration is in seconds: a start 600000 ms ago gives
                // 600.
                long driveDuration = (driveStart >= 0) ? (System.currentTimeMillis() - driveStart) / 1000 : 0;
                String loggedAlias = prefs.getString("LastDriveAlias", "");
                String drivingStr = MsList.Driving_AevParam_Driving_End;
                ApplicationEvent aevt = new ApplicationEvent(MsList.Driving_Category);
                aevt.addParameter(MsList.ApplicationEvent_Driving_Duration, driveDuration);
                aevt.addParameter(MsList.ApplicationEvent_Driving, drivingStr);
                aevt.addParameter(MsList.ApplicationEvent_Driving_alias, loggedAlias);
                aevt.markAsInternal();
                JedAIApiWrapperThreadSafe.getInstance().postApplicationEvent(aevt);
                prefs.edit().putBoolean("CurrentlyDrivingStr", false).apply();
                prefs.edit().putLong("DrivingActivityStartTime", -1).apply();
            }
            LogHelper.logDrivingState(context, false);
        }

        // Stored before any place override, so this keeps only the vehicle result.
        prefs.edit().putString("LastContextVehicle", currentActivityName).apply();

        // Step 2: Read Visit module
        Visit currentVisit = null;
        if (context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
                .getBoolean("SdkPermissionsGranted", false)) {
            currentVisit = JedAIApiWrapperThreadSafe.getInstance().getCurrentVisit();
        }
        if (currentVisit != null) {
            String str = "Current visit: " + currentVisit.toString();
            JedAILogger.getLogger(LogHelper.class).info(str);

            if (currentVisit.getPoiModel() != null) {
                // Matching uses contains, so any POI type that includes "my_home" or "my_work"
                // counts; other types become the context name unchanged.
                if (currentVisit.getPoiModel().getType().contains("my_home")) {
                    currentContext = "Home";
                    recordHomeStay(context, currentVisit.getEnterDateTime());
                } else if (currentVisit.getPoiModel().getType().contains("my_work")) {
                    currentContext = "Office";
                    recordWorkStay(context, currentVisit.getEnterDateTime());
                } else {
                    currentContext = currentVisit.getPoiModel().getType();
                }

                String appOpenPoiType = currentVisit.getPoiModel().getType();
                String appOpenPoiName = currentVisit.getPoiModel().getName();

                // Written only while the app is in the foreground, so these hold the place of the
                // last app open rather than the latest visit.
                if (appInForeground) {
                    MsList.MsEntry.LastAppOpenPoiType.setValue(context, appOpenPoiType);
                    MsList.MsEntry.LastAppOpenPoiName.setValue(context, appOpenPoiName);
                }
            }
        }

        // Step 3: WiFi home/work override — WiFi detection takes priority.
        if (prefs.getBoolean("work_wifi_connected", false)) {
            // Work is applied before home, so when both WiFi flags are set the context ends as
            // "Home". The elapsed check only rejects a connect time in the future, and the connect
            // time serves as the stay's entry time.
            long connectTime = prefs.getLong("work_wifi_connect_time", 0);
            if ((System.currentTimeMillis() - connectTime >= 0)) {
                currentContext = "Office";
                recordWorkStay(context, connectTime);
            }
        }
        if (prefs.getBoolean("home_wifi_connected", false)) {
            long connectTime = prefs.getLong("home_wifi_connect_time", 0);
            if ((System.currentTimeMillis() - connectTime >= 0)) {
                currentContext = "Home";
                recordHomeStay(context, connectTime);
            }
        }

        // Disconnect: for 3 minutes after a home/work WiFi disconnect, keep that context
        // to prevent an immediate context switch.
        if (!currentContext.equals("Home") && !currentContext.equals("Office")) {
            // Home is tested before work, so if both disconnects fall within the last 180000 ms
            // the context becomes "Office". The default of 0 means no stored disconnect and never
            // matches.
            long homeDiscTime = prefs.getLong("home_wifi_disconnect_time", 0);
            boolean homeWifiTimeout = (System.currentTimeMillis() - homeDiscTime) < 180000L;
            if (homeWifiTimeout)
                currentContext = "Home";

            long workDiscTime = prefs.getLong("work_wifi_disconnect_time", 0);
            boolean workWifiTimeout = (System.currentTimeMillis() - workDiscTime) < 180000L;
            if (workWifiTimeout)
                currentContext = "Office";
        }

        // Step 4: Post stay enter/exit events on Home/Office transitions
        String previousStayState = prefs.getString("LastContextHomeWork", "");
        // Home and Office are checked separately, so at most one enter/exit event is posted per
        // place per call.
        if (currentContext.equals("Home") && !previousStayState.equals("Home")) {
            // A direct Home-to-Office change in one call posts both the Home exit and the Work
            // enter event. An enter event records the start time that the later exit uses for its
            // duration.
            String detailsStr = MsList.Home_AevParam_Enter;
            ApplicationEvent aevt = new ApplicationEvent(MsList.Home_Category);
            aevt.addParameter(MsList.ApplicationEvent_Home, detailsStr);
            aevt.addParameter(MsList.ApplicationEvent_Home_Duration, 0L);
            aevt.markAsInternal();
            JedAIApiWrapperThreadSafe.getInstance().postApplicationEvent(aevt);
            prefs.edit().putLong("HomeStayStartTime", System.currentTimeMillis()).apply();
            JedAILogger.getLogger(ContextClassifier.class).info("Event enter Home");
        }
        else if (!currentContext.equals("Home") && previousStayState.equals("Home")) {
            // If no start time was stored, the default is now and the exit duration is 0. The
            // stored start is not cleared; the next enter overwrites it.
            long stayStart = prefs.getLong("HomeStayStartTime", System.currentTimeMillis());
            String detailsStr = MsList.Home_AevParam_Exit;
            long homeDuration = (System.currentTimeMillis() - stayStart) / 1000;
            ApplicationEvent aevt = new ApplicationEvent(MsList.Home_Category);
            aevt.addParameter(MsList.ApplicationEvent_Home, detailsStr);
            aevt.addParameter(MsList.ApplicationEvent_Home_Duration, homeDuration);
            aevt.markAsInternal();
            JedAIApiWrapperThreadSafe.getInstance().postApplicationEvent(aevt);
            JedAILogger.getLogger(ContextClassifier.class).info("Event exit Home");
        }
        if (currentContext.equals("Office") && !previousStayState.equals("Office")) {
            String detailsStr = MsList.Work_AevParam_Enter;
            ApplicationEvent aevt = new ApplicationEvent(MsList.Work_Category);
            aevt.addParameter(MsList.ApplicationEvent_Work, detailsStr);
            aevt.addParameter(MsList.ApplicationEvent_Work_Duration, 0L);
            aevt.markAsInternal();
            JedAIApiWrapperThreadSafe.getInstance().postApplicationEvent(aevt);
            prefs.edit().putLong("WorkStayStartTime", System.currentTimeMillis()).apply();
            JedAILogger.getLogger(ContextClassifier.class).info("Event enter Work");
        }
        else if (!currentContext.equals("Office") && previousStayState.equals("Office")) {
            // Same rule as for Home: a missing start gives duration 0, and the next Work enter
            // overwrites the value.
            long stayStart = prefs.getLong("WorkStayStartTime", System.currentTimeMillis());
            String detailsStr = MsList.Work_AevParam_Exit;
            long workDuration = (System.currentTimeMillis() - stayStart) / 1000;
            ApplicationEvent aevt = new ApplicationEvent(MsList.Work_Category);
            aevt.addParameter(MsList.ApplicationEvent_Work, detailsStr);
            aevt.addParameter(MsList.ApplicationEvent_Work_Duration, workDuration);
            aevt.markAsInternal();
            JedAIApiWrapperThreadSafe.getInstance().postApplicationEvent(aevt);
            JedAILogger.getLogger(ContextClassifier.class).info("Event exit Work");
        }
        // The full context is stored, including POI types and "Other", so on the next call any
        // value other than Home or Office counts as being outside both.
        prefs.edit().putString("LastContextHomeWork", currentContext).apply();

        // Reset stay counters when not at Home/Office
        if (!currentContext.equals("Home")) {
            // Runs after recordHomeStay and recordWorkStay may have set the counters, so only the
            // place that won keeps a duration. For example, a home visit overridden by work WiFi
            // ends with only the office duration set.
            MsList.MsEntry.TimeDurationAtHome.setValue(context, 0);
            MsList.MsEntry.HomeStayDays.setValue(context, 0);
        }
        if (!currentContext.equals("Office")) {
            MsList.MsEntry.TimeDurationAtOffice.setValue(context, 0);
        }

        // Step 5: Write current + last-open context; a known place overrides the vehicle context
        if (!currentContext.equals("Other"))
            currentActivityName = currentContext;

        // For example, driving ("Car") while a visit reports some POI type writes that POI type;
        // with no place found, "Car" itself is written.
        MsList.MsEntry.CurrentContext.setValue(context, currentActivityName);
        if (appInForeground)
            MsList.MsEntry.LastAppOpenContext.setValue(context, currentActivityName);
    }

}
