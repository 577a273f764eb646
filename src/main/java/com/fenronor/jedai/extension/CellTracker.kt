/*
 * Samples the device's telephony country, operator and signal strength, stores them as MsEntry
 * values and as rows of the cell_data table, and later turns those rows into quality statistics
 * and hourly heat maps. recordCellState is the producer: it lowercases each telephony value, emits
 * an abroad "end" and "start" event pair when the network country differs from the one saved in
 * the "JemaDeepMs" preferences, and then queues one signal row for insertion.
 * collectCellStatistics is the consumer: it runs grouped queries over cell_data for 24-hour, 7-day
 * and 30-day windows and passes each non-empty cursor to computeCellularStatistics or
 * storeHeatMap. The preferences file and StatsDatabase are the only state that links calls.
 */
package com.fenronor.jedai.extension

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.telephony.CellSignalStrengthCdma
import android.telephony.CellSignalStrengthGsm
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.CellSignalStrengthTdscdma
import android.telephony.CellSignalStrengthWcdma
import android.telephony.TelephonyManager

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.extension.MsList.MsEntry

import kotlin.math.pow

/**
 * Holds no fields of its own, so every call reads its state again from telephony, preferences and
 * the database.
 */
object CellTracker {

    /**
     * Each telephony value is stored only when it is non-null. The abroad check then runs against
     * the saved country before the new cell_data row is queued, so the queries below never see the
     * sample taken by this call.
     */
    @JvmStatic
    fun recordCellState(ctx: Context) {
        // Country info
        val telephony = ctx.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // The country and operator values are vars so the lowercase forms replace them, which
        // keeps the SQL comparisons and the inserted row in the same case as the stored MsEntry
        // values.
        var netCountry: String? = telephony?.networkCountryIso
        val netOperatorName: String? = telephony?.networkOperatorName
        var netOperator: String? = telephony?.networkOperator
        val simOperatorName: String? = telephony?.simOperatorName
        var simCountry: String? = telephony?.simCountryIso
        var simOperator: String? = telephony?.simOperator

        // The network country feeds both NetworkCountryCode and CurrentCountry, so the two always
        // get the same lowercase value.
        netCountry?.also {
            val lowerCaseNetCountry = it.lowercase()
            netCountry = lowerCaseNetCountry
            MsEntry.NetworkCountryCode.setValue(ctx, lowerCaseNetCountry)
            MsEntry.CurrentCountry.setValue(ctx, lowerCaseNetCountry)
        }

        netOperatorName?.also {
            val lowerCaseNetOperatorName = it.lowercase()
            MsEntry.NetworkOperatorName.setValue(ctx, lowerCaseNetOperatorName)
        }

        simOperatorName?.also {
            val lowerCaseSimOperatorName = it.lowercase()
            MsEntry.SimOperatorName.setValue(ctx, lowerCaseSimOperatorName)
        }

        simCountry?.also {
            val lowerSimCountry = it.lowercase()
            simCountry = lowerSimCountry
            MsEntry.SimCountryCode.setValue(ctx, lowerSimCountry)
        }

        simOperator?.also {
            val lowerCaseSimOperator = it.lowercase()
            simOperator = lowerCaseSimOperator
            MsEntry.SimOperator.setValue(ctx, lowerCaseSimOperator)
        }

        netOperator?.also {
            val lowerCaseNetOperator = it.lowercase()
            netOperator = lowerCaseNetOperator
            MsEntry.NetworkOperator.setValue(ctx, lowerCaseNetOperator)
        }

        // Abroad end/start events when the network country changes
        if (netCountry?.isNotEmpty() == true) {
            // An empty or null network country skips the abroad logic entirely and leaves
            // last_country_code unchanged.
            val appContext = ctx.applicationContext
            val prefs = appContext.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            // Passing netCountry as the default makes the first run, with no saved key, compare
            // equal, so it stores the country without emitting events.
            val savedCountry = prefs.getString("last_country_code", netCountry)
            if (savedCountry != netCountry) {
                var latestTimestampToLastNetworkCountry = 0L
                val dBase = StatsDatabase.getInstance(ctx)
                // Single quotes are doubled so the value stays inside the SQL string literal; for
                // example, x'y becomes x''y.
                val escapedSavedCountry = savedCountry?.replace("'", "''")
                var cursor: Cursor? = null
                try {
                    // This finds the newest row from any non-empty country other than the saved
                    // one, so the time since that row approximates how long the device stayed in
                    // the saved country.
                    cursor = dBase.rawQuery2(
                        "SELECT timestamp,net_country \nFROM cell_data \n" +
                                "WHERE net_country!='${escapedSavedCountry}' AND net_country!='' \n" +
                            "ORDER BY timestamp DESC \nLIMIT 1"
                    )
                    // LIMIT 1 lets the loop run at most once, so the timestamp and the logged
                    // country come from that single row.
                    if (cursor != null && cursor.count > 0) {
                        var countries = ""
                        while (cursor.moveToNext()) {
                            latestTimestampToLastNetworkCountry = cursor.getLong(0)
                            countries += cursor.getString(1)
                            JedAILogger.getLogger(StatsDatabase::class.java).info("country:$countries, first timestamp:$latestTimestampToLastNetworkCountry")
                        }
                    } else {
                        // The empty cursor is closed here because the finally block only closes
                        // whatever cursor the variable holds last.
                        cursor?.close()
                        // No other country recorded: fall back to the first row of the saved country
                        cursor = dBase.rawQuery2(
                            "SELECT timestamp,net_country \nFROM cell_data \n" +
                                "WHERE net_country=='${escapedSavedCountry}' \n" +
                                "ORDER BY timestamp ASC \nLIMIT 1"
                        )
                        if (cursor != null && cursor.count > 0) {
                            var countries = ""
                            while (cursor.moveToNext()) {
                                latestTimestampToLastNetworkCountry = cursor.getLong(0)
                                countries += cursor.getString(1)
                                JedAILogger.getLogger(StatsDatabase::class.java).info("country:$countries, first timestamp:$latestTimestampToLastNetworkCountry")
                            }
                        }
                    }
                } catch (e: Exception) {
                    // On a query failure the timestamp stays 0, which makes the duration below 0
                    // rather than aborting the events.
                    JedAILogger.getLogger(StatsDatabase::class.java).warning(e.toString())
                } finally {
                    cursor?.close()
                }
                // Duration is whole seconds from the found row to now; for example, now 10,000,000
                // ms and row 9,400,000 ms give 600. A missing row (0) or a clock that moved
                // backwards both yield 0.
                val durationInSecondsLongToLastCountry =
                    if (latestTimestampToLastNetworkCountry <= 0) 0L
                    else ((DeepMs.currentLocalTimeMillis() - latestTimestampToLastNetworkCountry) / 1000).let {
                        if (it < 0) 0L else it
                    }

                // The end event closes the stay in the saved country, which carries the duration
                // computed above.
                val appEvent = ApplicationEvent(MsList.Abroad_Category)
                appEvent.addParameter(
                    MsList.ApplicationEvent_Abroad_State,
                    MsList.Abroad_AevParam_Abroad_State_end
                )
                appEvent.addParameter(MsList.ApplicationEvent_Abroad_country, savedCountry)
                appEvent.addParameter(
                    MsList.ApplicationEvent_Abroad_duration,
                    durationInSecondsLongToLastCountry
                )
                appEvent.markAsInternal()
                JedAIApiWrapperThreadSafe.getInstance().postApplicationEvent(appEvent)

                var latestTimestampToCurrentNetworkCountry = 0L

                val escapedNetCountry = netCountry?.replace("'", "''")
                var currentCursor: Cursor? = null
                try {
                    // This is the newest row already recorded for the new country, so a return
                    // visit measures the time since the device was last seen there. A first visit
                    // finds nothing and reports 0.
                    currentCursor = StatsDatabase.getInstance(ctx).rawQuery2(
                        "SELECT timestamp,net_country \nFROM cell_data \n" +
                                "WHERE net_country=='${escapedNetCountry}' \n" +
                                "ORDER BY timestamp DESC \nLIMIT 1"
                    )
                    if (currentCursor != null && currentCursor.count > 0) {
                        var countries = ""
                        while (currentCursor.moveToNext()) {
                            latestTimestampToCurrentNetworkCountry = currentCursor.getLong(0)
                            countries += currentCursor.getString(1)
                            JedAILogger.getLogger(StatsDatabase::class.java).info("country:$countries, last timestamp:$latestTimestampToCurrentNetworkCountry")
                        }
                    }
                } catch (e: Exception) {
                    JedAILogger.getLogger(StatsDatabase::class.java).warning(e.toString())
                } finally {
                    currentCursor?.close()
                }
                val durationInSecondsLongToCurrentCountry =
                    if (latestTimestampToCurrentNetworkCountry <= 0) 0L
                    else ((DeepMs.currentLocalTimeMillis() - latestTimestampToCurrentNetworkCountry) / 1000).let {
                        if (it < 0) 0L else it
                    }

                // The start event is posted after the end event for the same change, carrying the
                // new country and the duration above.
                val appEvent1 = ApplicationEvent(MsList.Abroad_Category)
                appEvent1.addParameter(
                    MsList.ApplicationEvent_Abroad_State,
                    MsList.Abroad_AevParam_Abroad_State_start
                )
                appEvent1.addParameter(MsList.ApplicationEvent_Abroad_country, netCountry)
                appEvent1.addParameter(
                    MsList.ApplicationEvent_Abroad_duration,
                    durationInSecondsLongToCurrentCountry
                )
                appEvent1.markAsInternal()
                JedAIApiWrapperThreadSafe.getInstance().postApplicationEvent(appEvent1)
            }
            // The new country is saved after both events are posted, so the next call with the
            // same country emits nothing. It is also rewritten when the country is unchanged.
            prefs.edit().putString("last_country_code", netCountry).apply()
        }

        // This timestamp is written on every call, using System.currentTimeMillis rather than the
        // DeepMs clock used for rows, even when no row ends up being inserted.
        with(ctx.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)){
            edit().putLong("last_cell_insert_time", System.currentTimeMillis()).apply()
        }

        // At most one row is built. It stays null on API 28 and later when signalStrength is null,
        // and then nothing is inserted.
        var signalData: SignalRowData? = null
        val telephonyManager =
            ctx.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        if (Build.VERSION.SDK_INT >= 28 && telephonyManager != null) {
            telephonyManager.signalStrength?.also { signalStrength ->
                if (Build.VERSION.SDK_INT >= 29) {
                    // Each entry in the list overwrites signalData, so only the last cell signal
                    // strength is kept. An empty list leaves signalData null.
                    signalStrength.getCellSignalStrengths()
                        .forEach { cellSignalStrength ->
                            val level = cellSignalStrength.level
                            val dbm = cellSignalStrength.dbm
                            val techName = when (cellSignalStrength) {
                                is CellSignalStrengthLte -> "LTE"
                                is CellSignalStrengthCdma -> "CDMA"
                                is CellSignalStrengthGsm -> "GSM"
                                is CellSignalStrengthWcdma -> "WCDMA"
                                is CellSignalStrengthTdscdma -> "TD-SCDMA"
                                is CellSignalStrengthNr -> "5G"
                                else -> "UNKNOWN"
                            }
                            signalData = SignalRowData(
                                DeepMs.currentLocalTimeMillis(), simCountry, netCountry, simOperator, netOperator,
                                techName, level, dbm
                            )
                        }
                } else {
                    // On API 28 only the overall level and the CDMA dBm are available, and
                    // technology is left empty.
                    signalData = SignalRowData(
                        DeepMs.currentLocalTimeMillis(), simCountry, netCountry, simOperator, netOperator,
                        "", signalStrength.level, signalStrength.cdmaDbm
                    )
                }
            }
        } else {
            // Below API 28, or without a TelephonyManager, a placeholder row with level 0 and dBm
            // 0 is recorded. Those rows count as level 0, "no reception", in
            // computeCellularStatistics.
            signalData = SignalRowData(
                DeepMs.currentLocalTimeMillis(), simCountry, netCountry, simOperator, netOperator,
                "", 0, 0
            )
        }
        signalData?.also {
            val dBase = StatsDatabase.getInstance(ctx)
            // Insertion happens only while cellWriteEnabled is non-zero, and it is asynchronous,
            // so the row may land after this method returns.
            if (StatsDatabase.cellWriteEnabled != 0) {
                val insertValues = ContentValues().apply {
                    put("timestamp", it.timestamp)
                    put("net_country", it.netCountry)
                    put("net_operator", it.netOperator)
                    put("sim_country", it.simCountry)
                    put("sim_operator", it.simOperator)
                    put("dbm", it.dbm)
                    put("level", it.level)
                    put("technology", it.technology)
                }
                dBase.insertRowAsync("cell_data", insertValues)
            }
        }
    }

    /**
     * Stores a 24 slot heat map built from rows of [hour x avg_level].
     */
    @JvmStatic
    fun storeHeatMap(context: Context, heatCursor: Cursor, suffix: String) {
        // Each hour from 0 to 23 indexes one slot, and hours with no row stay empty strings. For
        // example, rows for hour 0 with 3 and hour 13 with 2 give "[3," followed by 12 empty
        // slots, then 2, then ten more empty slots.
        val values = Array(24){""}
        heatCursor.forEachRow { row ->
            values[row.getLong(0).toInt()] = heatCursor.getLong(1).toString()
        }
        val heatMap = "[${values.joinToString(",")}]"
        MsEntry.CellularConnectionQualityHeatMap.setValue(context, heatMap, suffix = suffix)
    }

    @JvmStatic
    fun collectCellStatistics(ctx: Context) {
        // The statistics are skipped only when SignalAccessWifi is explicitly false; an unset flag
        // counts as true.
        if (!ctx.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
                .getBoolean("SignalAccessWifi", true)
        ) return
        // Each query is paired with the suffix its results are stored under. The windows are
        // 86,400, 604,800 and 2,592,000 seconds back from now. COALESCE maps null levels to -1,
        // which computeCellularStatistics leaves out of every average.
        val fields = mapOf(
            // Quality
            """ SELECT COALESCE(level, -1),COUNT(*)
        FROM cell_data
        WHERE CAST(STRFTIME('%s',timestamp/1000,'unixepoch') AS INT) > CAST(STRFTIME('%s','now', 'localtime') AS INT) - 24*60*60
        GROUP BY level
        ORDER BY LEVEL ASC""" to "yesterday",
            """ SELECT COALESCE(level, -1),COUNT(*)
        FROM cell_data
        WHERE CAST(STRFTIME('%s',timestamp/1000,'unixepoch') AS INT) > CAST(STRFTIME('%s','now', 'localtime') AS INT) - 7*24*60*60
        GROUP BY level
        ORDER BY LEVEL ASC""" to "last7Days",
            """ SELECT COALESCE(level, -1),COUNT(*)
        FROM cell_data
        WHERE CAST(STRFTIME('%s',timestamp/1000,'unixepoch') AS INT) > CAST(STRFTIME('%s','now', 'localtime') AS INT) - 30*24*60*60
        GROUP BY level
        ORDER BY LEVEL ASC""" to "last30Days"
        )
        // use closes each cursor. An empty result skips storing, so the values previously stored
        // for that suffix stay as they were.
        for ((query, suffix) in fields) {
            StatsDatabase.getInstance(ctx).rawQuery2(query)?.use {
                if (it.count > 0) {
                    computeCellularStatistics(ctx, it, suffix)
                }
            }
        }

        // Heat map
        val heatMapQueries = mapOf(
         """ SELECT CAST(STRFTIME('%H',timestamp/1000,'unixepoch') AS INT) hour, ROUND(AVG(level)) avg_level
        FROM cell_data
        WHERE CAST(STRFTIME('%s',timestamp/1000,'unixepoch') AS INT) > CAST(STRFTIME('%s','now', 'localtime') AS INT) - 24*60*60
        GROUP BY hour
        ORDER BY hour ASC""" to "yesterday",
        """ SELECT CAST(STRFTIME('%H',timestamp/1000,'unixepoch') AS INT) hour, ROUND(AVG(level)) avg_level
        FROM cell_data
        WHERE CAST(STRFTIME('%s',timestamp/1000,'unixepoch') AS INT) > CAST(STRFTIME('%s','now', 'localtime') AS INT) - 7*24*60*60
        GROUP BY hour
        ORDER BY hour ASC""" to "last7Days",
        """ SELECT CAST(STRFTIME('%H',timestamp/1000,'unixepoch') AS INT) hour, ROUND(AVG(level)) avg_level
        FROM cell_data
        WHERE CAST(STRFTIME('%s',timestamp/1000,'unixepoch') AS INT) > CAST(STRFTIME('%s','now', 'localtime') AS INT) - 30*24*60*60
        GROUP BY hour
        ORDER BY hour ASC""" to "last30Days"
    )
        // The heat map queries bucket rows by the hour that STRFTIME('%H') returns (0 to 23) and
        // round each bucket's average level, giving storeHeatMap one row per hour that has data.
        for ((hmQuery, suffix) in heatMapQueries) {
            StatsDatabase.getInstance(ctx).rawQuery2(hmQuery)?.use {
                if (it.count > 0) {
                    storeHeatMap(ctx, it, suffix)
                }
            }
        }
    }

    /**
     * Compute and store cellular quality statistics, computation is based on given cursor. Cursor contains pairs
     * [level x number_of_occurrences] for each [level].
     */
    @JvmStatic
    fun computeCellularStatistics(context: Context, cursor: Cursor, suffix: String) {
        // The map goes from level to row count. The grouped queries yield each level once, so no
        // count is overwritten.
        val mapOfCounts = HashMap<Long, Long>()

        while (cursor.moveToNext()) {
            mapOfCounts[cursor.getLong(0)] = cursor.getLong(1)
            logDebug(this::class.java, "$suffix: level: ${cursor.getLong(0)}, count: ${cursor.getLong(1)}")
        }

        // The mean is weighted by count over levels of 0 or more; for example, counts {0:2, 2:3,
        // 4:5} give sum 26, n 10, avg 2.6. When only -1 rows exist, n is 0 and the Double division
        // yields NaN.
        var sum = 0.0
        var n = 0.0

        for ((level, count) in mapOfCounts) {
            if (level >= 0) {
                sum += (level * count).toDouble()
                n += count.toDouble()
            }
        }
        val avg = sum / n
        MsEntry.CellularConnectionQuality.setValue(context, avg, suffix = suffix)

        // The same sum is reused for the population variance; with the example above, 13.52 + 1.08
        // + 9.8 = 24.4, and 24.4 / 10 gives 2.44.
        sum = 0.0

        for ((level, count) in mapOfCounts) {
            if (level >= 0) {
                sum += (((level - avg).pow(2.0)) * count)
            }
        }

        MsEntry.CellularConnectionQualityVariance.setValue(context, sum / n, suffix = suffix)

        // withDefault lets getValue return 0 for levels that never occurred instead of throwing.
        val mapOfCountsWithDefaultZero = mapOfCounts.withDefault { 0L }
        val noReception = mapOfCountsWithDefaultZero.getValue(0L)

        // The no-reception share is level-0 rows over counted rows, which is 2 / 10 = 0.2 in the
        // example.
        MsEntry.CellularConnectionQualityNoReception.setValue(context, noReception / n, suffix = suffix)

        // The histogram lists the counts for levels 0 through 4 in order, so the example gives
        // "[2,0,3,0,5]". Levels above 4 and the -1 bucket are not included.
        var value = "[$noReception"
        for (i in 1L until 5L) {
            value += ",${mapOfCountsWithDefaultZero.getValue(i)}"
        }
        value += "]"
        MsEntry.CellularConnectionQualityHistogram.setValue(context, value, suffix = suffix)
    }

}
