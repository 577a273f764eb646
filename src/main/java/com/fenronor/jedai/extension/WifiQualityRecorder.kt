/*
 * Samples the connected Wi-Fi link into the wifi_quality_data table and later turns the stored
 * rows into metrics. sampleWifi runs at most once per 15 minutes, and only while the
 * home_wifi_connected preference is true. It reads the RSSI, frequency, link speed, address and
 * screen state, then inserts a row asynchronously. recordWifiQuality reads every stored row back.
 * It publishes averages, medians, bucket fractions and a quality label computed from all samples.
 * It then publishes a second label computed from the screen-on samples only. The two passes share
 * no state apart from the database.
 */
package com.fenronor.jedai.extension

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.text.format.Formatter

import com.fenronor.jedai.core.logger.JedAILogger

import java.util.ArrayList

object WifiQualityRecorder {

    @JvmStatic
    fun recordWifiQuality(context: Context) {
        var cursor: Cursor? = null
        try {
            // Each pass has its own try/finally, so if the first query throws, the screen-on pass
            // still runs, and each cursor is closed either way.
            cursor = StatsDatabase.getInstance(context).rawQuery2(linkSpeedQuery)
            if (cursor != null && cursor.count > 0) {
                val linkSpeeds = ArrayList<Long>()
                val frequencies = ArrayList<Long>()
                val rssi = ArrayList<Long>()
                // For every row we record the "link_speed", "frequency" and "rssi"
                while (cursor.moveToNext()) {
                    // The column indexes follow the select order of linkSpeedQuery: link_speed,
                    // frequency, rssi.
                    linkSpeeds.add(cursor.getLong(0))
                    frequencies.add(cursor.getLong(1))
                    rssi.add(cursor.getLong(2))
                }
                // medianLong inside this call sorts rssi in place. The lists are used for nothing
                // else afterwards.
                recordRssiLevels(context, rssi)
                recordLinkSpeeds(context, linkSpeeds)

                // Calculate the average frequency
                val avgFrequency = ArrayStats.averageLong(frequencies)
                // Set the metric
                MsList.MsEntry.HomeWifiAverageFrequency.setValue(context, avgFrequency)
            }
        } catch (e: Exception) {
            // Any failure is logged as a warning and swallowed, so no metric from this pass is
            // written.
            JedAILogger.getLogger(StatsDatabase::class.java).warning(e.toString())
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }

        // Additionally we calculate the rssi level only when the screen is on
        var cursor2: Cursor? = null
        try {
            cursor2 = StatsDatabase.getInstance(context).rawQuery2(screenOnRssiQuery)
            // recordRssiInUse is reached only when there is at least one screen-on row. Its
            // percentile therefore never takes the empty-list path.
            if (cursor2 != null && cursor2.count > 0) {

                // For every row we record the "screen_on_rssi"
                val screenOnRssi = ArrayList<Long>()

                while (cursor2.moveToNext()) {
                    screenOnRssi.add(cursor2.getLong(0))
                }
                recordRssiInUse(context, screenOnRssi)
            }
        } catch (e: Exception) {
            JedAILogger.getLogger(StatsDatabase::class.java).warning(e.toString())
        } finally {
            if (cursor2 != null) {
                cursor2.close()
            }
        }
    }

    /**
     * Count occurrences of rssi level in 5 different ranges:
     * 1. Above -50 Dbm = Excellent
     * 2. -50 to -60 Dbm = Good
     * 3. -60 to -70 Dbm = Moderate
     * 4. -70 to -80 Dbm = Okay
     * 5. Below -80 Dbm = Poor
     */
    private fun recordRssiLevels(context: Context, rssi: ArrayList<Long>) {
        val avgRssiLevel = ArrayStats.averageLong(rssi)
        val medianRssiLevel = ArrayStats.medianLong(rssi)
        MsList.MsEntry.HomeWifiAverageRssiLevel.setValue(context, avgRssiLevel)
        MsList.MsEntry.HomeWifiMedianRssiLevel.setValue(context, medianRssiLevel)

        // The counters are doubles so that the divisions below give fractions rather than
        // truncated integers.
        var aboveMinus50 = 0.0
        var between50_60 = 0.0
        var between60_70 = 0.0
        var between70_80 = 0.0
        var below80 = 0.0

        rssi.forEach {
            // Branches are tried in order, so each bound is exclusive. -50 falls in the -50 to -60
            // bucket, and -60 falls in the -60 to -70 bucket.
            if (it > -50) {
                aboveMinus50 += 1.0
            } else if (it > -60) {
                between50_60 += 1.0
            } else if (it > -70) {
                between60_70 += 1.0
            } else if (it > -80) {
                between70_80 += 1.0
            } else {
                below80 += 1.0
            }
        }
        // Each value stored here is a fraction between 0 and 1, not a percent. For example, 3 of 4
        // samples above -50 stores 0.75.
        if (rssi.size > 0) {
            MsList.MsEntry.HomeWifiRSSIAbove50Percentage.setValue(
                context,
                (aboveMinus50 / rssi.size)
            )
            MsList.MsEntry.HomeWifiRSSIBetween50And60Percentage.setValue(
                context,
                (between50_60 / rssi.size)
            )
            MsList.MsEntry.HomeWifiRSSIBetween60And70Percentage.setValue(
                context,
                (between60_70 / rssi.size)
            )
            MsList.MsEntry.HomeWifiRSSIBetween70And80Percentage.setValue(
                context,
                (between70_80 / rssi.size)
            )
            MsList.MsEntry.HomeWifiRSSIBelow80Percentage.setValue(
                context,
                (below80 / rssi.size)
            )
        }

        // The label follows the weaker quarter of samples. With RSSI values [-75, -65, -55, -45,
        // -40], rank round(0.25 × 4) = 1 gives -65, which maps to "Moderate".
        val quality25percentile = ArrayStats.percentileLong(rssi, 25.0)
        val qualityLevel =
            when {
                // Conditions are tested from the lowest level up, so the first bound that matches
                // wins. A value of exactly -50 falls through to "Excellent".
                quality25percentile < -80 -> "Poor"
                quality25percentile < -70 -> "Okay"
                quality25percentile < -60 -> "Moderate"
                quality25percentile < -50 -> "Good"
                else -> "Excellent"
            }

        MsList.MsEntry.HomeWifiQualityLevelAlways.setValue(
            context,
            qualityLevel
        )
    }

    private fun recordRssiInUse(context: Context, rssi: ArrayList<Long>) {
        // This uses the same 25th-percentile mapping as recordRssiLevels, but only over samples
        // taken while the screen was on.
        val quality25percentile = ArrayStats.percentileLong(rssi, 25.0)
        val qualityLevelInUse =
            when {
                quality25percentile < -80 -> "Poor"
                quality25percentile < -70 -> "Okay"
                quality25percentile < -60 -> "Moderate"
                quality25percentile < -50 -> "Good"
                else -> "Excellent"
            }

        MsList.MsEntry.HomeWifiQualityLevelInUse.setValue(
            context,
            qualityLevelInUse
        )
    }

    private fun recordLinkSpeeds(context: Context, l_speed: ArrayList<Long>) {
        // The starting value is beaten by any real speed. The list is never empty here, because
        // the only caller runs after a non-empty query.
        var maxLinkSpeed = -Long.MAX_VALUE

        l_speed.forEach {
            maxLinkSpeed = if (maxLinkSpeed < it) it else maxLinkSpeed
        }

        val avgLinkSpeed = ArrayStats.averageLong(l_speed)
        MsList.MsEntry.HomeWifiMaxLinkSpeed.setValue(context, maxLinkSpeed)
        MsList.MsEntry.HomeWifiAverageLinkSpeed.setValue(context, avgLinkSpeed)

        var below_300: Double = 0.0
        var between_300_900: Double = 0.0
        var between_900_1800: Double = 0.0
        var between_1800_3600: Double = 0.0
        var between_3600_7800: Double = 0.0
        var between_7800_15600: Double = 0.0
        var above_15600: Double = 0.0

        l_speed.forEach {
            // The upper bounds are inclusive: 300 counts as "below 300", 900 falls in the 300 to
            // 900 bucket, and anything above 15600 falls in the last one.
            if (it <= 300) {
                below_300 += 1.0
            } else if (it in 301..900) {
                between_300_900 += 1.0
            } else if (it in 901..1800) {
                between_900_1800 += 1.0
            } else if (it in 1801..3600) {
                between_1800_3600 += 1.0
            } else if (it in 3601..7800) {
                between_3600_7800 += 1.0
            } else if (it in 7801..15600) {
                between_7800_15600 += 1.0
            } else {
                above_15600 += 1.0
            }
        }
        // As with RSSI, each stored value is a fraction of all samples. For example, 2 of 8
        // samples between 301 and 900 stores 0.25.
        if (l_speed.size > 0) {
            MsList.MsEntry.HomeWifiBelow300LinkSpeedPercentage.setValue(
                context,
                (below_300 / l_speed.size.toDouble())
            )
            MsList.MsEntry.HomeWifi300To900LinkSpeedPercentage.setValue(
                context,
                (between_300_900 / l_speed.size.toDouble())
            )
            MsList.MsEntry.HomeWifi900To1800LinkSpeedPercentage.setValue(
                context,
                (between_900_1800 / l_speed.size.toDouble())
            )
            MsList.MsEntry.HomeWifi1800To3600LinkSpeedPercentage.setValue(
                context,
                (between_1800_3600 / l_speed.size.toDouble())
            )
            MsList.MsEntry.HomeWifi3600To7800LinkSpeedPercentage.setValue(
                context,
                (between_3600_7800 / l_speed.size.toDouble())
            )
            MsList.MsEntry.HomeWifi7800To15600LinkSpeedPercentage.setValue(
                context,
                (between_7800_15600 / l_speed.size.toDouble())
            )
            MsList.MsEntry.HomeWifiAbove15600LinkSpeedPercentage.setValue(
                context,
                (above_15600 / l_speed.size.toDouble())
            )
        }
    }

    /**
     * This preference holds the wall-clock millis of the last accepted sample, and sampleWifi uses
     * it for throttling.
     */
    const val lastQualityTimeKey: String = "lastWifiQualityTime"

    /**
     * The column order must match the getLong indexes in recordWifiQuality. The query has no time
     * filter, so every stored row counts.
     */
    const val linkSpeedQuery: String = " SELECT \n                link_speed,frequency,rssi               " +
            "\n            FROM wifi_quality_data"

    /**
     * Selects only RSSI for rows stored with screen_on equal to 1, which sampleWifi writes when
     * the screen was on.
     */
    const val screenOnRssiQuery: String = " SELECT\n                rssi\n            FROM wifi_quality_data" +
            "\n            WHERE screen_on==1"

    /*
     * Samples the wifi quality at most every 15 minutes, and only while the home wifi is connected.
    */
    @JvmStatic fun sampleWifi(ctx: Context) {
        // The same preferences hold the throttle timestamp and the home_wifi_connected flag.
        val prefs = DeepMs.getPrefs(ctx)
        // Each 15 minutes we update the wifi quality data
        val lastRecordTime = prefs.getLong(lastQualityTimeKey, 0)
        // On the first run the stored value is 0, so the difference is huge and sampling proceeds.
        // If the clock moves backwards, the difference goes negative and sampling is skipped.
        val timeDiff = System.currentTimeMillis() - lastRecordTime

        val homeWifiConnected: Boolean = prefs.getBoolean("home_wifi_connected", false)
        // 15 × 60 × 1000 = 900000 ms. An attempt inside that window, or while home Wi-Fi is not
        // flagged as connected, does nothing.
        if (timeDiff < 15 * 60 * 1000 || !homeWifiConnected)
            return

        // The timestamp is saved before reading Wi-Fi, so an attempt with no Wi-Fi data still
        // blocks further attempts for 15 minutes. apply() writes the preference asynchronously.
        prefs.edit().putLong(lastQualityTimeKey, System.currentTimeMillis()).apply()

        val wifiInfo =
            getWifiData(ctx)

        if (wifiInfo != null) {
            val rssi: Int = wifiInfo.rssi
            val frequency: Int = wifiInfo.frequency
            val linkSpeed: Int = wifiInfo.linkSpeed
            LogHelper.log(WifiQualityRecorder::class.java, "rssi=$rssi, freq=$frequency, speed=$linkSpeed")
            // The keys match the wifi_quality_data column names read by the two queries above.
            val values = ContentValues()
            values.put("timestamp", wifiInfo.timestamp)
            values.put("ip_address", wifiInfo.ipAddress)
            values.put("link_speed", wifiInfo.linkSpeed)
            values.put("frequency", wifiInfo.frequency)
            values.put("rssi", wifiInfo.rssi)
            values.put("screen_on", wifiInfo.screenOn)
            val statsDb = StatsDatabase.getInstance(ctx)
            // Rows are inserted only while wifiWriteEnabled is nonzero; otherwise the sample is dropped.
            if (StatsDatabase.wifiWriteEnabled != 0) {
                statsDb.insertRowAsync("wifi_quality_data", values)
            }
        } else {
            LogHelper.log(WifiQualityRecorder::class.java, "Wifi not connected!!!")
        }
    }

    private fun getWifiData(context: Context): WifiRowData? {
        val wifiInfo = wifiInfo(
            context
        ) ?: return null
        val rssi = wifiInfo.rssi
        val frequency = wifiInfo.frequency
        val linkSpeed = wifiInfo.linkSpeed
        // The integer address is turned into dotted-quad text, so the stored ip_address is a
        // string.
        val ipAddress = Formatter.formatIpAddress(wifiInfo.ipAddress)
        val timestamp = DeepMs.currentLocalTimeMillis()
        // The flag is stored as 1 or 0, because screenOnRssiQuery filters on screen_on==1.
        val screenOn = if (ConnectionFlags.isScreenOn(context, false)) 1 else 0
        return WifiRowData(timestamp, ipAddress, linkSpeed, frequency, rssi, screenOn)
    }

    private fun wifiInfo(ctx: Context): WifiInfo? {
        val appCtx = ctx.applicationContext
        val wifiManager = appCtx.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Returns null when Wi-Fi is off. sampleWifi then logs the "not connected" message and
        // stores no row.
        if (!wifiManager.isWifiEnabled)
            return null

        /*
         * We need here the ConnectivityManager to make sure the active network is Wifi
         */

        val connMgr = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val homeWifiAvailable: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up, info is returned only when the active network carries Wi-Fi
            // transport. Null capabilities also yield null, so a device with Wi-Fi on but using
            // mobile data stores nothing.
            val networkCapabilities = connMgr.getNetworkCapabilities(connMgr.activeNetwork)
            homeWifiAvailable = networkCapabilities != null
                    && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)

            return if (!homeWifiAvailable) null else wifiManager.getConnectionInfo()
        } else {
            // Below API 23 the connection info is returned without checking which network is
            // active.
            return wifiManager.getConnectionInfo()
        }
    }
}
