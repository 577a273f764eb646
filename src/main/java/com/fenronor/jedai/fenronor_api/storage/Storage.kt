/*
 * Declares the preference key names used across the SDK and the typed key-value contract that
 * PluginPreferences implements.
 */
package com.fenronor.jedai.fenronor_api.storage

const val CLIENT_API_KEY = "clinet_api_key"

const val SDK_ENABLED = "sdk_enabled"

/**
 * Keys for per-feature access flags, one for each data source or feature area.
 */
const val CONTROL_ACCESS_LOCATION_KEY = "control_access_location_key"
const val CONTROL_ACCESS_MOTION_KEY = "control_access_motion_key"
const val CONTROL_ACCESS_INSTALLED_APPS_KEY = "control_access_installed_apps_key"
const val CONTROL_ACCESS_WIFI_KEY = "control_access_wifi_key"
const val CONTROL_ACCESS_BLUETOOTH_KEY = "control_access_bluetooth_key"
const val CONTROL_ACCESS_LAN_KEY = "control_access_lan_key"
const val CONTROL_ACCESS_TRACEROUTE_KEY = "control_access_traceroute_key"
const val CONTROL_ACCESS_CAMPAIGNS_KEY = "control_access_campaigns_key"
const val CONTROL_ACCESS_MODELS_KEY = "control_access_models_key"
const val CONTROL_ACCESS_REPORTS_KEY = "control_access_reports_key"

/**
 * Key-value store for the plugin's settings; PluginPreferences keeps them in SharedPreferences.
 */
interface Storage {
    fun setString(key: String, value: String)
    fun getString(key: String): String?
    fun setInt(key: String, value: Int)
    fun getInt(key: String): Int
    fun setBoolean(key: String, value: Boolean)
    fun getBoolean(key: String): Boolean
    /**
     * Returns null when the key was never stored, so callers can tell an unset flag from an
     * explicit false.
     */
    fun getBooleanOrNull(key: String): Boolean?
    fun setLong(key: String, value: Long)
    /**
     * Nullable in the contract, though PluginPreferences returns 0 for a missing key.
     */
    fun getLong(key: String): Long?
    fun isExists(key: String): Boolean
    fun delete(key: String)
}
