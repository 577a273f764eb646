/*
 * Declares ten single-switch setters, one bulk setter that takes a ControlAccess, and a method
 * that turns a FenronorConfig into one reflecting the recorded switches.
 */
package com.fenronor.jedai.fenronor_api.signal_access

import com.fenronor.jedai.fenronor_api.model.FenronorConfig
import com.fenronor.jedai.common.config.ControlAccess

/**
 * Stores per-signal access switches and overlays them onto an FenronorConfig.
 */
interface SignalAccessHelper {
    fun setLocationEnabled(enabled: Boolean)

    fun setMotionEnabled(enabled: Boolean)

    fun setBluetoothEnabled(enabled: Boolean)

    fun setLanEnabled(enabled: Boolean)

    fun setWifiEnabled(enabled: Boolean)

    fun setTracerouteEnabled(enabled: Boolean)

    fun setCampaignsEnabled(enabled: Boolean)

    fun setSignalAccessDownloadableModels(enabled: Boolean)

    fun setReportsEnabled(enabled: Boolean)

    fun setInstalledAppsEnabled(enabled: Boolean)

    /**
     * Sets every individual switch from the given ControlAccess in one call.
     */
    fun setFullAccessControl(controlAccess: ControlAccess)

    fun updateConfigWithControlAccess(currentFenronorConfig: FenronorConfig): FenronorConfig
}
