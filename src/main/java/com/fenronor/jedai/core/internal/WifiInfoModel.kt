/*
 * Holds a Wi-Fi network's SSID, BSSID and IP address as strings.
 */
package com.fenronor.jedai.core.internal

data class WifiInfoModel(val ssid: String, val bssid: String, val ipAddress: String)
