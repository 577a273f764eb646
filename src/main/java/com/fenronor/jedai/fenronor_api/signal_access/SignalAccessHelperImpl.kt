/*
 * Stores each access switch as a boolean in Storage under its own fixed key, and merges those
 * stored values back into a FenronorConfig on request. The setters only write to storage; nothing
 * in this class touches a running SDK. setFullAccessControl writes all ten keys. After that call,
 * every overlaid field in updateConfigWithControlAccess comes from storage rather than from the
 * passed config.
 */
package com.fenronor.jedai.fenronor_api.signal_access

import android.util.Log
import com.fenronor.jedai.fenronor_api.model.FenronorConfig
import com.fenronor.jedai.fenronor_api.storage.Storage
import com.fenronor.jedai.common.config.ControlAccess

/**
 * Keys are plain string literals repeated in the setters and in updateConfigWithControlAccess, so
 * a key changed in one place must be changed in both.
 */
class SignalAccessHelperImpl(private val storage: Storage) : SignalAccessHelper {
    /**
     * No method here removes a key, so once a switch is written it overrides the matching config
     * field in every later updateConfigWithControlAccess call.
     */
    override fun setLocationEnabled(enabled: Boolean) {
        storage.setBoolean("control_access_location_key", enabled)
    }

    override fun setMotionEnabled(enabled: Boolean) {
        storage.setBoolean("control_access_motion_key", enabled)
    }

    override fun setBluetoothEnabled(enabled: Boolean) {
        storage.setBoolean("control_access_bluetooth_key", enabled)
    }

    override fun setLanEnabled(enabled: Boolean) {
        storage.setBoolean("control_access_lan_key", enabled)
    }

    override fun setWifiEnabled(enabled: Boolean) {
        storage.setBoolean("control_access_wifi_key", enabled)
    }

    override fun setTracerouteEnabled(enabled: Boolean) {
        storage.setBoolean("control_access_traceroute_key", enabled)
    }

    override fun setCampaignsEnabled(enabled: Boolean) {
        storage.setBoolean("control_access_campaigns_key", enabled)
    }

    override fun setSignalAccessDownloadableModels(enabled: Boolean) {
        storage.setBoolean("control_access_models_key", enabled)
    }

    override fun setReportsEnabled(enabled: Boolean) {
        storage.setBoolean("control_access_reports_key", enabled)
    }

    override fun setInstalledAppsEnabled(enabled: Boolean) {
        storage.setBoolean("control_access_installed_apps_key", enabled)
    }

    /**
     * The write order differs from the setter declaration order, but that has no effect because
     * each call touches a distinct key.
     */
    override fun setFullAccessControl(controlAccess: ControlAccess) {
        setLocationEnabled(controlAccess.signalsAccessLocation)
        setMotionEnabled(controlAccess.signalsAccessMotion)
        setWifiEnabled(controlAccess.signalsAccessWifi)
        setBluetoothEnabled(controlAccess.signalsAccessBluetooth)
        setLanEnabled(controlAccess.signalsAccessLan)
        setCampaignsEnabled(controlAccess.enableCampaigns)
        setTracerouteEnabled(controlAccess.signalsAccessTraceroute)
        setSignalAccessDownloadableModels(controlAccess.enableDownloadableModels)
        setReportsEnabled(controlAccess.enableReports)
        setInstalledAppsEnabled(controlAccess.signalsAccessInstalledApps)
    }

    /**
     * Reads all ten keys on every call with no caching, so the result reflects the latest setter
     * writes.
     */
    override fun updateConfigWithControlAccess(currentFenronorConfig: FenronorConfig): FenronorConfig {
        // A null result means that field keeps the value from currentFenronorConfig in the copy
        // below.
        val locationAccess = storage.getBooleanOrNull("control_access_location_key")
        val motionAccess = storage.getBooleanOrNull("control_access_motion_key")
        val bluetoothAccess = storage.getBooleanOrNull("control_access_bluetooth_key")
        val wifiAccess = storage.getBooleanOrNull("control_access_wifi_key")
        val lanAccess = storage.getBooleanOrNull("control_access_lan_key")
        val tracerouteAccess = storage.getBooleanOrNull("control_access_traceroute_key")
        val campaignAccess = storage.getBooleanOrNull("control_access_campaigns_key")
        val enableReports = storage.getBooleanOrNull("control_access_reports_key")
        val downloadableModels =
            storage.getBooleanOrNull("control_access_models_key")
        val installedApps = storage.getBooleanOrNull("control_access_installed_apps_key")

        // copy leaves currentFenronorConfig unchanged. For example, a stored location value of false
        // with a config value of true gives false. An unset motion key keeps the config's motion
        // value.
        val signalAccessBuffer = currentFenronorConfig.copy(
            signalsAccessLocation = locationAccess ?: currentFenronorConfig.signalsAccessLocation,
            signalsAccessMotion = motionAccess ?: currentFenronorConfig.signalsAccessMotion,
            signalsAccessBluetooth = bluetoothAccess ?: currentFenronorConfig.signalsAccessBluetooth,
            signalsAccessWifi = wifiAccess ?: currentFenronorConfig.signalsAccessWifi,
            signalsAccessLan = lanAccess ?: currentFenronorConfig.signalsAccessLan,
            signalsAccessTraceroute = tracerouteAccess ?: currentFenronorConfig.signalsAccessTraceroute,
            enableCampaigns = campaignAccess ?: currentFenronorConfig.enableCampaigns,
            enableDownloadableModels = downloadableModels ?: currentFenronorConfig.enableDownloadableModels,
            enableReports = enableReports ?: currentFenronorConfig.enableReports,
            signalsAccessInstalledApps = installedApps ?: currentFenronorConfig.signalsAccessInstalledApps
        )
        // Logs the whole merged config through android.util.Log on every call.
        Log.i("SignalAccessHelper", "signalAccessBuffer: $signalAccessBuffer")

        return signalAccessBuffer
    }
}
