package com.fenronor.jedai.extension

import android.content.ContentValues
import android.content.Context
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * Names of the microsegments DeepMs computes, and the names and values of the application events
 * its trackers send.
 *
 * An event constant's value is its own name without the "_Category", "ApplicationEvent_" or
 * "AevParam_" part, e.g. Abroad_Category is "Abroad" and Abroad_AevParam_Abroad_State_end is
 * "Abroad_State_end". DeepTrue, DeepFalse and DeepUnknown are the three values of a yes/no
 * microsegment (ModelRunner turns DeepTrue into 1 and the other two into 0).
 */
object MsList {
    const val Abroad_AevParam_Abroad_State_end = "Abroad_State_end"
    const val Abroad_AevParam_Abroad_State_start = "Abroad_State_start"
    const val Abroad_Category = "Abroad"
    const val AevParam_Audio_Alias_Bluetooth = "Audio_Alias_Bluetooth"
    const val AevParam_Audio_Alias_Dock = "Audio_Alias_Dock"
    const val AevParam_Audio_Alias_HearingAid = "Audio_Alias_HearingAid"
    const val AevParam_Audio_Alias_Usb = "Audio_Alias_Usb"
    const val AevParam_Audio_Alias_WIRED = "Audio_Alias_WIRED"
    const val AevParam_Audio_State_Connected = "Audio_State_Connected"
    const val AevParam_Audio_State_Disconnected = "Audio_State_Disconnected"
    const val AevParam_Battery_State_Critical = "Battery_State_Critical"
    const val AevParam_Battery_State_low = "Battery_State_low"
    const val AppState_AevParam_App_move_background = "App_move_background"
    const val AppState_AevParam_App_move_foreground = "App_move_foreground"
    const val ApplicationEvent_Abroad_State = "Abroad_State"
    const val ApplicationEvent_Abroad_country = "Abroad_country"
    const val ApplicationEvent_Abroad_duration = "Abroad_duration"
    const val ApplicationEvent_Audio_Alias = "Audio_Alias"
    const val ApplicationEvent_Audio_State = "Audio_State"
    const val ApplicationEvent_Battery_Level = "Battery_Level"
    const val ApplicationEvent_Battery_State = "Battery_State"
    const val ApplicationEvent_BeaconProximityRssi = "BeaconProximityRssi"
    const val ApplicationEvent_BestMoment = "BestMoment"
    const val ApplicationEvent_Bluetooth = "Bluetooth"
    const val ApplicationEvent_Bluetooth_alias = "Bluetooth_alias"
    const val ApplicationEvent_Charging = "Charging"
    const val ApplicationEvent_Display = "Display"
    const val ApplicationEvent_Driving = "Driving"
    const val ApplicationEvent_Driving_Duration = "Driving_Duration"
    const val ApplicationEvent_Driving_alias = "Driving_alias"
    const val ApplicationEvent_Home = "Home"
    const val ApplicationEvent_Home_Duration = "Home_Duration"
    const val ApplicationEvent_Local_Network_State = "Local_Network_State"
    const val ApplicationEvent_Local_Network_alias = "Local_Network_alias"
    const val ApplicationEvent_Work = "Work"
    const val ApplicationEvent_Work_Duration = "Work_Duration"
    const val Audio_Category = "Audio"
    const val BT_Proximity = "BT_Proximity"
    const val Battery_Category = "Battery"
    const val BestMoment_AevParam_END = "END"
    const val BestMoment_AevParam_START = "START"
    const val BestMoment_Category = "BestMoment"
    const val Bluetooth_AevParam_Bluetooth_Car = "Bluetooth_Car"
    const val Bluetooth_AevParam_Bluetooth_Connected = "Bluetooth_Connected"
    const val Bluetooth_AevParam_Bluetooth_Disconnected = "Bluetooth_Disconnected"
    const val Bluetooth_AevParam_Bluetooth_Headphones = "Bluetooth_Headphones"
    const val Bluetooth_AevParam_Bluetooth_Headset = "Bluetooth_Headset"
    const val Bluetooth_AevParam_Bluetooth_Loudspeaker = "Bluetooth_Loudspeaker"
    const val Bluetooth_AevParam_Bluetooth_PrimaryCar = "Bluetooth_PrimaryCar"
    const val Bluetooth_AevParam_Bluetooth_SecondaryCar = "Bluetooth_SecondaryCar"
    const val Bluetooth_AevParam_Bluetooth_Unknown = "Bluetooth_Unknown"
    const val Bluetooth_Category = "Bluetooth"
    const val Charging_AevParam_Charger_Connected = "Charger_Connected"
    const val Charging_AevParam_Charger_Disconnected = "Charger_Disconnected"
    const val Charging_Category = "Charging"
    const val DeepFalse = "FALSE"
    const val DeepTrue = "TRUE"
    const val DeepUnknown = "UNKNOWN"
    const val Display_AevParam_Display_OFF = "Display_OFF"
    const val Display_AevParam_Display_ON = "Display_ON"
    const val Display_AevParam_Display_PRESENT = "Display_PRESENT"
    const val Display_Category = "Display"
    const val Driving_AevParam_Alias_Car = "Alias_Car"
    const val Driving_AevParam_Alias_PrimaryCar = "Alias_PrimaryCar"
    const val Driving_AevParam_Alias_SecondaryCar = "Alias_SecondaryCar"
    const val Driving_AevParam_Driving_End = "Driving_End"
    const val Driving_AevParam_Driving_Start = "Driving_Start"
    const val Driving_Category = "Driving"
    const val Home_AevParam_Enter = "Enter"
    const val Home_AevParam_Exit = "Exit"
    const val Home_Category = "Home"
    const val Local_Network_AevParam_Connected = "Connected"
    const val Local_Network_AevParam_Disconnected = "Disconnected"
    const val Local_Network_AevParam_Home = "Home"
    const val Local_Network_AevParam_Unknown = "Unknown"
    const val Local_Network_AevParam_Work = "Work"
    const val Local_Network_Category = "Local_Network"
    const val Work_AevParam_Enter = "Enter"
    const val Work_AevParam_Exit = "Exit"
    const val Work_Category = "Work"

    /**
     * One microsegment. Its stat name is the entry's name. setValue reports the value to JedAI as a
     * user-defined stat and keeps a copy in the stats_data table of StatsDatabase (while
     * statsWriteEnabled is non-zero), where loadStats and the models read it back.
     */
    enum class MsEntry {
        AndroidSdkVersion,
        AndroidVersionName,
        AverageDailyChargeSessions,
        BestMomentsHours,
        BtProximityLastDayCount,
        BtProximityLastDayDuration,
        BtProximityLastMonthCount,
        BtProximityLastMonthDuration,
        BtProximityLastWeekCount,
        BtProximityLastWeekDuration,
        CameraPhotosDaily,
        CameraVideosDaily,
        CarBrandName,
        CarBrandNameRaw,
        CarMacAddress,
        CarModelName,
        CellularConnectionQuality,
        CellularConnectionQualityHeatMap,
        CellularConnectionQualityHistogram,
        CellularConnectionQualityNoReception,
        CellularConnectionQualityVariance,
        ChargerConnectionTimePerDay,
        ChargingMaxBatteryLevel,
        ChargingMinBatteryLevel,
        CurrentBestMoment,
        CurrentContext,
        CurrentCountry,
        CurrentDisplayState,
        CurrentTimeZone,
        CurrentlyAbroad,
        CurrentlyDriving,
        DaysSinceAbroad,
        DaysSinceAppOpen,
        DaysSinceGasFill,
        DeepMsVersion,
        DeepMsVersionCode,
        DeviceName,
        DrivingDaysWeekly,
        DrivingDurationDaily,
        DrivingDurationWeekly,
        DrivingDurationYesterday,
        DrivingEventsDaily,
        DrivingEventsWeekly,
        EarlySleep,
        EarlyWake,
        EdgeNetworkLshHome,
        EdgeNetworkLshWork,
        EdgeNetworkLshWork2,
        ExternalMemoryMB,
        FontScale,
        FreeExternalMemoryMB,
        FreeInternalMemoryMB,
        HomeArrivalTimeEvening,
        HomeCityName,
        HomeDuration,
        HomeDurationEvenings,
        HomeDurationWeekDays,
        HomeDurationWeekEnds,
        HomeLeaveTimeMorning,
        HomePostalCode,
        HomeStayDays,
        HomeTempMaxNext24Hours,
        HomeTempMinNext24Hours,
        HomeWeatherDetailedNext24Hours,
        HomeWeatherNext24Hours,
        HomeWifi1800To3600LinkSpeedPercentage,
        HomeWifi300To900LinkSpeedPercentage,
        HomeWifi3600To7800LinkSpeedPercentage,
        HomeWifi7800To15600LinkSpeedPercentage,
        HomeWifi900To1800LinkSpeedPercentage,
        HomeWifiAbove15600LinkSpeedPercentage,
        HomeWifiAverageFrequency,
        HomeWifiAverageLinkSpeed,
        HomeWifiAverageRssiLevel,
        HomeWifiBelow300LinkSpeedPercentage,
        HomeWifiMaxLinkSpeed,
        HomeWifiMedianRssiLevel,
        HomeWifiQualityLevelAlways,
        HomeWifiQualityLevelInUse,
        HomeWifiRSSIAbove50Percentage,
        HomeWifiRSSIBelow80Percentage,
        HomeWifiRSSIBetween50And60Percentage,
        HomeWifiRSSIBetween60And70Percentage,
        HomeWifiRSSIBetween70And80Percentage,
        HomeWorkCommuteTime,
        HouseholdSize,
        ImageFilesDaily,
        InternalMemoryMB,
        InternationalTravels,
        IsBluetoothEnabled,
        IsCasualDriver,
        IsChargerConnected,
        IsCommutingDriver,
        IsEarlyDriver,
        IsHeavyDriver,
        IsHomeDetected,
        IsLightDriver,
        IsLocationEnabled,
        IsMobileProviderChanged,
        IsMultiLanguage,
        IsNfcEnabled,
        IsNightDriver,
        IsUsbDebuggingEnabled,
        IsWakeupChanged,
        IsWifiConnected,
        IsWifiEnabled,
        IsWorkDetected,
        JedAiVersion,
        KmSinceGasFill,
        LanguagesNumber,
        Last7DaysClickRatio,
        Last7DaysClicks,
        Last7DaysClicksExternal,
        Last7DaysNotificationsExternal,
        Last7DaysTriggers,
        LastAppOpenContext,
        LastAppOpenDayOfWeek,
        LastAppOpenHour,
        LastAppOpenPoiName,
        LastAppOpenPoiType,
        LastCustomPlaceDailyVisitDuration,
        LastCustomPlaceVisitHomeDistance,
        LastCustomPlaceVisitHour,
        LastCustomPlaceVisitWorkDistance,
        LastHourSteps,
        LastSeenBeaconRssi,
        LateSleep,
        LateWake,
        LmsCpuTimeLastDay,
        LongerThanCommonDriveDuration,
        MainKeyboardCountry,
        MainKeyboardLanguage,
        MetersFromHome,
        MultiLanguage,
        Multilingual,
        MusicVolume,
        MusicVolumeRatio,
        NetProviderCellularASNName,
        NetProviderCellularASNNumber,
        NetProviderCellularASNOrganization,
        NetProviderCellularCityName,
        NetProviderCellularConnectionType,
        NetProviderCellularContinentCode,
        NetProviderCellularContinentName,
        NetProviderCellularCountryIsoCode,
        NetProviderCellularCountryName,
        NetProviderCellularIsInEuropeanUnion,
        NetProviderCellularIsp,
        NetProviderCellularLocationTimeZone,
        NetProviderCellularSubdivisionIsoCode,
        NetProviderCellularSubdivisionName,
        NetProviderCellularUserType,
        NetProviderHomeASNName,
        NetProviderHomeASNNumber,
        NetProviderHomeASNOrganization,
        NetProviderHomeCityName,
        NetProviderHomeConnectionType,
        NetProviderHomeContinentCode,
        NetProviderHomeContinentName,
        NetProviderHomeCountryIsoCode,
        NetProviderHomeCountryName,
        NetProviderHomeIsInEuropeanUnion,
        NetProviderHomeIsp,
        NetProviderHomeLocationTimeZone,
        NetProviderHomeSubdivisionIsoCode,
        NetProviderHomeSubdivisionName,
        NetProviderHomeUserType,
        NetProviderWorkASNName,
        NetProviderWorkASNNumber,
        NetProviderWorkASNOrganization,
        NetProviderWorkCityName,
        NetProviderWorkConnectionType,
        NetProviderWorkContinentCode,
        NetProviderWorkContinentName,
        NetProviderWorkCountryIsoCode,
        NetProviderWorkCountryName,
        NetProviderWorkIsInEuropeanUnion,
        NetProviderWorkIsp,
        NetProviderWorkLocationTimeZone,
        NetProviderWorkSubdivisionIsoCode,
        NetProviderWorkSubdivisionName,
        NetProviderWorkUserType,
        NetworkCountryCode,
        NetworkOperator,
        NetworkOperatorName,
        NightDuration,
        NightEnd,
        NightStart,
        NotificationsPermissionGranted,
        NotificationsVolume,
        NotificationsVolumeRatio,
        NumAudibleNotificationsPerDay,
        NumCountriesVisited,
        NumDaysAbroad,
        NumPcsAtHome,
        NumPhonesAtHome,
        NumPrintersAtHome,
        NumTvsAtHome,
        OsVersion,
        PreviosDayBatteryPctPerHour,
        PreviosDayMaxBatteryPctPerHour,
        PreviosDayMinBatteryPctPerHour,
        ProcessCpuTimeLastDay,
        ProcessRestartsLastDay,
        RingVolume,
        RingVolumeRatio,
        ScreenOffTimeoutMs,
        ScreenZoomLevel,
        SecondKeyboardCountry,
        SecondKeyboardLanguage,
        SecondaryCarBrandName,
        SecondaryCarBrandNameRaw,
        SecondaryCarMacAddress,
        SecondaryCarModelName,
        SecondsSinceSeenBeacon,
        SecondsSinceSeenBtDevice,
        SecondsSinceSeenWifiDevice,
        SelfNotificationsDuration,
        SelfNotificationsLast7Days,
        SelfNotificationsLastDay,
        SimCountryCode,
        SimOperator,
        SimOperatorName,
        TimeBeforeEnterHome,
        TimeBeforeEnterWork,
        TimeBeforeLeaveHomeToWork,
        TimeBeforeLeaveWork,
        TimeBeforeNightStart,
        TimeConnectedToCarBt,
        TimeDurationAtHome,
        TimeDurationAtOffice,
        TimePhoneOnTable,
        TimePhoneUpSideDown,
        TimeSinceCarChange,
        TimeSinceLastHome,
        TimeToTimer1End,
        TimeToTimer1Start,
        TimeToTimer2End,
        TimeToTimer2Start,
        TotalCustomPlaceVisitDays,
        TotalReboots,
        TraceRouteHome,
        TraceRouteWork,
        TraceRouteWork2,
        UserCountry,
        VideoFilesDaily,
        WifiProximityLastDayCount,
        WifiProximityLastDayDuration,
        WifiProximityLastMonthCount,
        WifiProximityLastMonthDuration,
        WifiProximityLastWeekCount,
        WifiProximityLastWeekDuration,
        WorkArrivalTimeMorning,
        WorkCityName,
        WorkDuration,
        WorkDurationWeekEnds,
        WorkHomeCommuteTime,
        WorkLeaveTimeEvening,
        WorkPostalCode,
        last7DaysBatteryPctPerHour;

        /** The stat name under which this entry is stored. */
        fun Name(): String = name

        /**
         * Stores value under this entry. suffix is a TimeRange value ("yesterday", "last7Days",
         * ...) for an entry computed over several windows; without it the value is "overall".
         * Whole numbers are integer stats, Float and Double decimal stats, anything else its text.
         * A null value stores nothing.
         */
        @JvmOverloads
        fun setValue(context: Context, value: Any?, suffix: String? = null) {
            if (value == null) return
            val timeRange = TimeRange.fromString(suffix)
            val cv = ContentValues()
            cv.put("TimeStamp", System.currentTimeMillis())
            cv.put("TimeStampLocal", DeepMs.currentLocalTimeMillis())
            cv.put("Name", Name())
            cv.put("Index1", "")
            cv.put("Index2", "")
            cv.put("TimeRange", timeRange.value)
            val api = JedAIApiWrapperThreadSafe.getInstance()
            when (value) {
                is Int, is Short, is Byte -> {
                    val number = (value as Number).toInt()
                    api.setUserDefinedIntegerStats(Name(), number, null, null, timeRange)
                    cv.put("IntegerValue", number)
                }
                is Long -> {
                    // JedAI keeps whole numbers as Integer; a Long beyond its range goes as decimal.
                    if (value >= Int.MIN_VALUE && value <= Int.MAX_VALUE) {
                        api.setUserDefinedIntegerStats(Name(), value.toInt(), null, null, timeRange)
                    } else {
                        api.setUserDefinedDecimalStats(Name(), value.toDouble(), null, null, timeRange)
                    }
                    cv.put("IntegerValue", value)
                }
                is Float, is Double -> {
                    val number = (value as Number).toDouble()
                    api.setUserDefinedDecimalStats(Name(), number, null, null, timeRange)
                    cv.put("DecimalValue", number)
                }
                else -> {
                    val text = value.toString()
                    api.setUserDefinedStringStats(Name(), text, null, null, timeRange)
                    cv.put("StringValue", text)
                }
            }
            JedAILogger.getLogger(MsList::class.java).info("${Name()}.${timeRange.value} = $value")
            val db = StatsDatabase.getInstance(context)
            if (StatsDatabase.statsWriteEnabled != 0) {
                db.replaceRowAsync(StatsDatabase.TABLE_STATS, cv)
            }
        }
    }
}
