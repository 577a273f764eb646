package com.fenronor.jedai.core.internal

import android.net.wifi.WifiInfo

internal class WifiInfoAction(private val tracker: Tracker) : (String, WifiInfo) -> Unit {

    override fun invoke(forInternalUse: String, wifiInfo: WifiInfo) {
        setFriction(forInternalUse, wifiInfo)
    }

    // The WifiInfo is only null-checked; the tracker receives the string alone
    private fun setFriction(s: String, wifiInfo: WifiInfo) {
        tracker.onWifiEvent(s)
    }
}
