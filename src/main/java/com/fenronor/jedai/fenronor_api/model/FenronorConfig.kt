package com.fenronor.jedai.fenronor_api.model

import com.fenronor.jedai.common.config.ControlAccess
import com.fenronor.jedai.common.config.ExternalPolicy
import com.fenronor.jedai.common.config.JedAISDKConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SDK configuration such as manifest URL, report URLs and signal access settings.
 */
@Serializable
public data class FenronorConfig(
    public val notificationChannelId: String? = null,
    public val foregroundChannelId: String? = null,
    public val enableAudienceAnalytics: Boolean = false,
    public val foregroundMode: ForegroundMode = ForegroundMode.NEVER,
    public val configurePoi: Boolean = true,
    public val enableInternalLog: Boolean = true,
    public val clientName: String? = null,
    public val reportBaseUrl: String? = null,
    public val manifestUrl: String? = null,
    public val remoteConfigUrl: String? = null,
    public val usageReportUrl: String? = null,
    public val jedaiAutoEnabled: Boolean = true,
    public val remoteNotificationEnabled: Boolean = false,
    @SerialName("enableVehicleHighAccuracy")
    public val vehicleHighAccuracy: Boolean = false,
    public val inVehicleLocationRateSec: Long = 30,
    public val signalsAccessLocation: Boolean = true,
    public val signalsAccessBluetooth: Boolean = true,
    public val signalsAccessInstalledApps: Boolean = true,
    public val signalsAccessMotion: Boolean = true,
    public val signalsAccessWifi: Boolean = true,
    public val signalsAccessLan: Boolean = true,
    public val signalsAccessTraceroute: Boolean = true,
    public val netProviderResolution: Boolean = false,
    public val netProviderGeoAwareResolution: Boolean = false,
    public val netProviderUrl: String? = null,
    public val enableCampaigns: Boolean = true,
    public val enableDownloadableModels: Boolean = true,
    public val enableReports: Boolean = true,
) {

    /**
     * Converts this config into an external policy.
     * @return external policy built from the signal access and net provider settings
     */
    public fun toExternalPolicy(): ExternalPolicy =
        ExternalPolicy(
            controlAccess = ControlAccess(
                signalsAccessInstalledApps = signalsAccessInstalledApps,
                signalsAccessLocation = signalsAccessLocation,
                signalsAccessMotion = signalsAccessMotion,
                signalsAccessBluetooth = signalsAccessBluetooth,
                signalsAccessWifi = signalsAccessWifi,
                signalsAccessLan = signalsAccessLan,
                signalsAccessTraceroute = signalsAccessTraceroute,
                enableCampaigns = enableCampaigns,
                enableDownloadableModels = enableDownloadableModels,
                enableReports = enableReports,
            ),
            netProviderResolution = JedAISDKConfig.FenronorDefaultConfig.Services.NetProviderResolution(
                active = netProviderResolution,
                geoAware = netProviderGeoAwareResolution,
                url = netProviderUrl
            )
        )
}
