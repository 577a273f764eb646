package com.fenronor.jedai.extension

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.net.wifi.WifiManager
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * Looks, on every pulse, for the companion device being searched: a Bluetooth device whose name
 * contains bt_device_pattern (from the bt_data rows DeviceStateTracker writes) and a Wi-Fi network
 * whose name contains wifi_device_pattern (from the last Wi-Fi scan). A device seen is recorded as
 * last_device_found_time_bt / _wifi (local time, as DeepMs reads them) and as a nearby_data row
 * under its alias. While the screen is off, a device seen asks ActivityFromBackground for the
 * proximity notification once (notificationRequested), unless proximity_samsung_only limits it to
 * Samsung devices.
 */
object DeviceFinder {

    /** Set when the proximity notification was asked for; ActivityFromBackground clears it. */
    @JvmField
    @Volatile
    var notificationRequested = false

    /** A device seen again within this time continues the same nearby_data visit. */
    private const val VISIT_GAP_MS = 5 * 60 * 1000L

    @JvmStatic
    fun run(context: Context) {
        val prefs = DeepMs.getPrefs(context)
        val btPattern = prefs.getString("bt_device_pattern", "") ?: ""
        if (btPattern.isNotEmpty()) {
            findBluetooth(context, btPattern)?.let {
                onFound(context, prefs, it, prefs.getString("bt_device_alias", "") ?: "", false)
            }
        }
        val wifiPattern = prefs.getString("wifi_device_pattern", "") ?: ""
        if (wifiPattern.isNotEmpty()) {
            findWifi(context, wifiPattern)?.let {
                onFound(context, prefs, it, prefs.getString("wifi_device_alias", "") ?: "", true)
            }
        }
    }

    /**
     * The searched pattern changed: the last time the old device was seen no longer applies.
     */
    @JvmStatic
    fun onPatternChanged(prefs: SharedPreferences, bluetooth: Boolean) {
        val suffix = if (bluetooth) "bt" else "wifi"
        prefs.edit().remove("last_device_found_time_$suffix").apply()
    }

    private fun findBluetooth(context: Context, pattern: String): String? {
        val since = System.currentTimeMillis() - VISIT_GAP_MS
        return try {
            StatsDatabase.getInstance(context).readableDatabase.rawQuery(
                "SELECT name FROM bt_data WHERE timestamp_end > ? AND instr(name, ?) > 0 ORDER BY timestamp_end DESC LIMIT 1",
                arrayOf(since.toString(), pattern)
            ).use { c -> if (c.moveToFirst()) c.getString(0) else null }
        } catch (e: Exception) {
            JedAILogger.getLogger(DeviceFinder::class.java).warning(e.toString())
            null
        }
    }

    private fun findWifi(context: Context, pattern: String): String? {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager? ?: return null
        return try {
            @Suppress("DEPRECATION")
            wifi.scanResults.map { it.SSID }.firstOrNull { it != null && it.contains(pattern) }
        } catch (e: SecurityException) {
            JedAILogger.getLogger(DeviceFinder::class.java).warning(e.toString())
            null
        }
    }

    private fun onFound(context: Context, prefs: SharedPreferences, name: String, alias: String, isWifi: Boolean) {
        val suffix = if (isWifi) "wifi" else "bt"
        val now = DeepMs.currentLocalTimeMillis()
        val lastFound = prefs.getLong("last_device_found_time_$suffix", 0L)
        // Each row covers the time since the previous sighting of the same visit, so the daily
        // sums of updateWifiProximity add up without overlap.
        val visitStart = if (lastFound > 0 && now - lastFound <= VISIT_GAP_MS) lastFound else now
        prefs.edit().putLong("last_device_found_time_$suffix", now).apply()
        JedAILogger.getLogger(DeviceFinder::class.java).info("Found $suffix device $name ($alias)")

        if (StatsDatabase.nearbyWriteEnabled != 0) {
            StatsDatabase.getInstance(context).insertRowAsync(StatsDatabase.TABLE_NEARBY, ContentValues().apply {
                put("timestamp", now)
                put("timestamp_start", visitStart)
                put("timestamp_end", now)
                put("name", name)
                put("alias", alias)
                put("WiFi", if (isWifi) 1 else 0)
            })
        }

        val samsungOnly = prefs.getInt("proximity_samsung_only", 0) == 1
        if (samsungOnly && !android.os.Build.MANUFACTURER.equals("samsung", ignoreCase = true)) {
            return
        }
        if (!notificationRequested && ActivityFromBackground.shouldShowNotification(context)) {
            notificationRequested = true
            ActivityFromBackground.scheduleCheck(context.applicationContext)
        }
    }
}
