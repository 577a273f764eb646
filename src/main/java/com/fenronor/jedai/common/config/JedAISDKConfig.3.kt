package com.fenronor.jedai.common.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization serializes private constructor properties too. Any key missing from the
 * input takes the default shown, so an empty object decodes to a full config.
 */
@Serializable
class JedAISDKConfig (
    private var networkMonitoring: NetworkMonitoring = NetworkMonitoring(),
    private var oemBatterySettingsMonitoring: OemBatterySettingsMonitoring = OemBatterySettingsMonitoring(),
    private var jedai: JedAIConfig = JedAIConfig()
) {
    @Serializable
    class FenronorDefaultConfig (

        private var operational: Operational = Operational(remoteConfig = RemoteConfig(), campaigns = Campaigns(), enabledPercentage = 100, controlAccess = ControlAccess()),
        private var report: Report = Report(),
        ){
        @Serializable
        data class Operational(
            @SerialName("RemoteConfig")
            private val remoteConfig: RemoteConfig = RemoteConfig(),
            @SerialName("Campaigns")
            private val campaigns: Campaigns = Campaigns(),
            @SerialName("EnabledPercentage")
            private val enabledPercentage: Int = 100,
            @SerialName("SignalControlAccess")
            private var controlAccess: ControlAccess = ControlAccess(),
        ) {
            @Serializable
            data class Campaigns(@SerialName("Interval") val interval: Int = 360)

            @Serializable
            data class RemoteConfig(@SerialName("Interval") val interval: Int = 1440)
        }

        @Serializable
        class Report(
            private var microsegments: Microsegments = Microsegments(),
            private val crashReport: CrashReport = CrashReport(),
            private val microsegmentsSnapshot: MicrosegmentsSnapshot = MicrosegmentsSnapshot(),
            private val encodedEnrichment: MicrosegmentsSnapshot = MicrosegmentsSnapshot(),
            private val jemaTriggerReport: JemaTriggerReport = JemaTriggerReport(),
            private val events: Events = Events(),
            private val errorReport: ErrorReport = ErrorReport(),
            private val debug: Debug = Debug(),
        )
    }

    @Serializable
    data class NetworkMonitoring(val networkMonitoringEnabled: Boolean = true)

    @Serializable
    data class OemBatterySettingsMonitoring(val oemBatterySettingsMonitoringEnabled: Boolean = true)

    @Serializable
    data class JedAIConfig(
        val identification: Identification = Identification()
    ) {
        @Serializable
        data class Identification(
            val appOpenAdRecordSessionEnabled: Boolean = true,
            val foregroundDetectionWhiteList: List<String> = emptyList(),
            val foregroundDetectionMonitored: Boolean = true,
        )
    }
}
