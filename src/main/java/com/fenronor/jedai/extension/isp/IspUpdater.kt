/*
 * Refreshes ISP details at most once a day for each timestamp key. updateIsp checks the key's age
 * in preferences and a feature flag, then fetchIspResponse downloads the JSON reply and decodes
 * it. A non-null reply goes to processIspResponse, which writes its mapped values into the stats
 * table, stores the new update time under the key, and inserts a history row into StatsDatabase. A
 * failed or empty fetch leaves the key unchanged, so the next call tries again.
 */
package com.fenronor.jedai.extension.isp

import android.content.Context
import android.content.SharedPreferences
import android.text.format.DateUtils.DAY_IN_MILLIS
import androidx.core.content.edit
import com.fenronor.jedai.extension.StatsDatabase
import com.fenronor.jedai.extension.DeepMs
import com.fenronor.jedai.extension.deleteStat
import com.fenronor.jedai.extension.fetchResponse
import com.fenronor.jedai.extension.log
import com.fenronor.jedai.extension.isp.database.IspRowData
import com.fenronor.jedai.extension.isp.model.IspApiResponse
import com.fenronor.jedai.extension.isp.model.IspPrefix
import kotlinx.serialization.json.Json

object IspUpdater {
    @JvmStatic
    fun updateIsp(prefix: IspPrefix, lastUpdateKey: String, context: Context) {
        log("About to update $prefix ISP")
        // The !! throws if getPrefs returns null, before any check runs.
        val prefs = DeepMs.getPrefs(context)!!
        if (shouldUpdateIsp(lastUpdateKey, prefs)) {
            // The flag defaults to false, so a missing preference turns fetching off; the day
            // check still runs first.
            if (prefs.getBoolean("NetProviderResolutionEnabled", false)) {
                val ispResponse = fetchIspResponse(prefs)

                if (ispResponse != null) {
                    log("ispResponse: $ispResponse")
                    processIspResponse(ispResponse, prefix, lastUpdateKey, context)
                } else {
                    log("ISP query returned null")
                }
            } else {
                log("NetProvider is disabled by config, operation canceled")
            }
        }
    }

    /**
     * Returns null when fetchResponse gives null or when fetching or decoding throws; catching
     * Throwable keeps such errors inside this method.
     */
    private fun fetchIspResponse(prefs: SharedPreferences): IspApiResponse? {
        val full = prefs.getBoolean("NetProviderResolutionGeoAware", false)
        log("Full Isp Request: $full")
        try {
            val jsonReader = Json {
                // Unknown keys are skipped, so extra fields in the reply do not fail decoding.
                ignoreUnknownKeys = true
                encodeDefaults = true
            }
            val response: String? = fetchResponse(full)
            val responseModel: IspApiResponse? =
                response?.let { jsonReader.decodeFromString(IspApiResponse.serializer(), it) }
            log("Response Model: $responseModel")

            return responseModel
        } catch (e: Throwable) {
            log("There was en error: ${e.message}")
        }
        return null
    }

    /**
     * Returns true when the key is absent or at least a day old. A refresh 30 hours ago gives a
     * diff of 108,000,000 ms, which is above the 86,400,000 ms day, so the result is true; 20
     * hours gives false.
     */
    private fun shouldUpdateIsp(timeKey: String, prefs: SharedPreferences): Boolean {
        var shouldUpdateIsp = true
        if (prefs.contains(timeKey)) {
            val lastRefreshTime: Long = prefs.getLong(timeKey, -1L)
            val currentTime: Long = System.currentTimeMillis()
            val diff = currentTime - lastRefreshTime
            shouldUpdateIsp = diff >= DAY_IN_MILLIS
            log("shouldUpdateIsp: its been ${diff / 1000 / 60 / 60} hours since last $timeKey update\nShould update ISP: $shouldUpdateIsp")
        } else {
            log("shouldUpdateIsp: No $timeKey has been created yet - $shouldUpdateIsp ")
        }
        return shouldUpdateIsp
    }

    private fun processIspResponse(
        ispResponse: IspApiResponse,
        prefix: IspPrefix,
        lastUpdateTimeKey: String,
        context: Context
    ) {
        log("processIspResponse: $ispResponse, $prefix, $lastUpdateTimeKey")

        // This time goes into the history row. The stored update time is read again after
        // saveToStats, so the two values can differ slightly.
        val timestamp = System.currentTimeMillis()
        saveToStats(prefix, ispResponse, context)

        val prefs: SharedPreferences = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
        prefs.edit {
            putLong(lastUpdateTimeKey, System.currentTimeMillis())
        }

        saveIspHistory(ispResponse, prefix, timestamp, context)
    }

    private fun saveToStats(prefix: IspPrefix, ispResponse: IspApiResponse, context: Context) {
        // Int and String values keep their type, a null value deletes the stat by the key's
        // Name(), and any other value is saved as its toString text.
        ispResponse.toMsEntries(prefix).entries.forEach { statsEntry ->

            when (val value = statsEntry.value) {
                is Int -> {
                    log("saving $statsEntry to stats")
                    statsEntry.key.setValue(context, value)
                }
                is String -> {
                    log("saving $statsEntry to stats")
                    statsEntry.key.setValue(context, value)
                }
                null -> {
                    log("${(statsEntry.key)} is null delete from stats table")
                    context.deleteStat(statsEntry.key.Name())
                }
                else -> {
                    log("saving $statsEntry to stats")
                    statsEntry.key.setValue(context, value.toString())
                }
            }

        }
    }

    private fun saveIspHistory(
        ispResponse: IspApiResponse,
        prefix: IspPrefix,
        timestamp: Long,
        context: Context
    ) {
        // The connection name is the prefix's name in lowercase.
        val ispRowData = IspRowData(ispResponse, prefix.name.lowercase(), timestamp)

        log("saveIspHistory: ispRowData $ispRowData, prefix: $prefix, timeStamp $timestamp")

        val dbHelper = StatsDatabase.getInstance(context)
        dbHelper.insertIsp(ispRowData)

    }

}
