/*
 * Keeps a set of on-device user attributes current by publishing them through MsEntry.setValue,
 * and manages the lifecycle of the receivers, monitors, sensors and workers that gather the
 * inputs. start records the application context and registers an SDK state listener.
 * onSdkStateChanged either queues a start worker or hands stopDeepMs to a single-thread executor.
 * initialize, guarded by lifecycleLock, merges configuration, registers receivers, sets started
 * and triggers the first pulse; runPulse then does nothing until started is true, takes pulseLock
 * without waiting, and runs interval blocks (1 minute, 15 minutes, hour, 6 hours, 12 hours, day)
 * gated by due times in the JemaDeepMs preferences. Several update methods read either the SDK
 * database or the local StatsDatabase depending on the SdkPermissionsGranted flag stored by
 * run6HoursPulse.
 */
package com.fenronor.jedai.extension

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.hardware.SensorManager
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.common.JedAIWeekData
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.extension.MsList.MsEntry
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock

object DeepMs {

    /**
     * Serializes initialize and stopDeepMs so a start and a stop never interleave. Both release it
     * in a finally block, including on early returns.
     */
    @JvmField
    val lifecycleLock = ReentrantLock()
    /**
     * Application context captured by start and stop. initialize returns without work while it is
     * null, and several entry points dereference it with !!, so they need start to have run first.
     */
    @JvmField
    var appContext : Context? = null
    /**
     * Set true near the end of a successful initialize and false by stopDeepMs. runPulse returns
     * early while it is false, and onSdkStateChanged reads it to choose between starting and
     * stopping.
     */
    @JvmField
    var started = false
    /**
     * Taken with tryLock in runPulse, so a pulse that arrives while another is running is dropped
     * rather than queued behind it.
     */
    @JvmField
    val pulseLock = ReentrantLock()
    /**
     * Preference key that runPulse stamps with the wall-clock time at the end of every call made
     * while started.
     */
    @JvmField
    val lastPulseTimeKey = "lastPulseTime"
    /**
     * When true, runHourPulse runs HourlyCheck even in an hour whose tasks already ran, then
     * clears it. The full hour pulse clears it too, so the check never runs twice for one request.
     */
    @JvmField
    var watchdogResetPending = false
    /**
     * Observer added to the process lifecycle on the main thread by initialize and removed, again
     * on the main thread, by stopDeepMs. It is kept so the same instance can be removed.
     */
    @JvmField
    var lifecycleObserver: AppLifecycleObserver? = null
    /**
     * Preference key holding the trigger time of the last system alarm clock seen. The 1-minute
     * pulse uses it to insert an alarm row only when the next alarm changes.
     */
    @JvmField
    val lastAlarmKey = "LastAlarmClock"

    /**
     * Single worker thread used by stop, so stop requests run one at a time, in submission order,
     * and off the caller's thread.
     */
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Written to lastDeepVersion and published by updateVersionInfo. initialize compares the
     * stored value with it to detect a new build and reset every interval marker.
     */
    private const val DeepMsVersion = "4.47.0-canary-8"
    /**
     * Stamped into UpdatedConfigVersion after each configuration load in initialize. A mismatch
     * forces the merged configuration to be rebuilt even when the remote configuration is
     * unchanged.
     */
    private const val DeepSdkVersionInt = 4047000L

    /**
     * Persists the flag and then sets NewConfigCheck, which makes the next 1-minute block in
     * runPulse fetch the remote configuration and re-merge it if its text differs from the saved
     * copy. The flag is written with apply and the marker with commit, which returns only after
     * the write reaches storage. A null context throws at the first line. The Set* methods below
     * follow the same two writes with their own keys.
     */
    @JvmStatic
    fun SetDownloadbleModelsEnable(context: Context?, enable: Boolean) {
        context!!.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("DownloadbleModelsEnable", enable)
            .apply()
        context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("NewConfigCheck", true)
            .commit()
    }

    /**
     * Stores NetProviderResolutionEnabled, then raises NewConfigCheck so the next 1-minute pulse
     * re-checks the configuration.
     */
    @JvmStatic
    fun SetNetProviderResolution(context: Context?, enable: Boolean) {
        context!!.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("NetProviderResolutionEnabled", enable)
            .apply()
        context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("NewConfigCheck", true)
            .commit()
    }

    /**
     * Stores NetProviderResolutionGeoAware, then raises NewConfigCheck in the same way as the
     * other Set* methods.
     */
    @JvmStatic
    fun SetNetProviderResolutionGeoAware(context: Context?, enable: Boolean) {
        context!!.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("NetProviderResolutionGeoAware", enable)
            .apply()
        context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("NewConfigCheck", true)
            .commit()
    }

    /**
     * Stores SignalAccessBt and raises NewConfigCheck. A null context throws before anything is
     * written.
     */
    @JvmStatic
    fun SetSignalAccesBluetooth(context: Context?, enable : Boolean)
    {
        context!!.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("SignalAccessBt", enable)
            .apply()
        context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("NewConfigCheck", true)
            .commit()
    }

    /**
     * Stores SignalAccessInstalledApps and raises NewConfigCheck. initialize reads this key,
     * defaulting to true, to decide whether to register the package receiver, so a change affects
     * registration only at the next initialize.
     */
    @JvmStatic
    fun SetSignalAccesInstalledApps(context: Context?, enable: Boolean) {
        context!!.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("SignalAccessInstalledApps", enable)
            .apply()
        context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("NewConfigCheck", true)
            .commit()
    }

    /**
     * Stores SignalAccessTraceRoute, then raises NewConfigCheck.
     */
    @JvmStatic
    fun SetSignalAccesTraceRoute(context: Context?, enable: Boolean) {
        context!!.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("SignalAccessTraceRoute", enable)
            .apply()
        context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("NewConfigCheck", true)
            .commit()
    }

    /**
     * Stores SignalAccessWifi, then raises NewConfigCheck.
     */
    @JvmStatic
    fun SetSignalAccesWifi(context: Context?, enable: Boolean) {
        context!!.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("SignalAccessWifi", enable)
            .apply()
        context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("NewConfigCheck", true)
            .commit()
    }

    /**
     * Stores SignalAccessLan, then raises NewConfigCheck.
     */
    @JvmStatic
    fun SetSignalAccessLan(context: Context?, enable: Boolean) {
        context!!.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("SignalAccessLan", enable)
            .apply()
        context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("NewConfigCheck", true)
            .commit()
    }

    /**
     * Stores SignalAccessLocation, then raises NewConfigCheck.
     */
    @JvmStatic
    fun SetSignalAccessLocation(context: Context?, enable: Boolean) {
        context!!.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("SignalAccessLocation", enable)
            .apply()
        context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("NewConfigCheck", true)
            .commit()
    }

    /**
     * Stores SignalAccessMotion, then raises NewConfigCheck.
     */
    @JvmStatic
    fun SetSignalAccessMotion(context: Context?, enable: Boolean) {
        context!!.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("SignalAccessMotion", enable)
            .apply()
        context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("NewConfigCheck", true)
            .commit()
    }

    /**
     * Runs once per clock hour by comparing HOUR_OF_DAY with lastHourTasks, or whenever force is
     * set. For example, stored 13 at 14:05 runs and stores 14, while a second call at 14:40 skips.
     * It refreshes the weather forecast and its 24-hour summary when a weather key is set,
     * recomputes LastHourSteps from the SDK database, and ends with HourlyCheck. The marker is
     * written before the work, so a failure later in the hour is not retried until the hour
     * changes.
     */
    @JvmStatic
    fun runHourPulse(context: Context, prefs: SharedPreferences, force: Boolean)
    {
        // The default of -1 never equals an hour of day (0 to 23), so the very first call always
        // runs the hourly tasks.
        val lastTime by lazy { prefs.getInt("lastHourTasks", -1) }
        val timeNow by lazy { Calendar.getInstance().get(Calendar.HOUR_OF_DAY) }

        if (timeNow != lastTime || force)
        {
            JedAILogger.getLogger(DeepMs::class.java).info("1 hour pulse")
            prefs.edit { putInt("lastHourTasks", timeNow) }

            // Weather pulse API:
            val appContext = context.applicationContext
            // Shadows the prefs parameter with the same JemaDeepMs file, opened from the
            // application context.
            val prefs = appContext.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            val nextWeatherUpdate = prefs.getLong("NextWeatherUpdate", 0)
            val weatherApiKey = prefs.getString("UserDefinedWeatherApiKey",null)
            // Without a key set through setOpenWeatherApiKey, both the fetch and the forecast
            // summary below are skipped, and the HomeTemp and HomeWeather values keep whatever
            // they held.
            if (weatherApiKey!=null) {
                // NextWeatherUpdate defaults to 0, so the first run with a key fetches at once.
                // Afterwards it holds the earliest wall-clock time for the next fetch.
                if (System.currentTimeMillis() >= nextWeatherUpdate) {
                    // Constants
                    val oneHour: Long = 1000L*60*60
                    // 1000*60*60 is 3,600,000 ms; a day is 24 of those, 86,400,000 ms.
                    val oneDay: Long = oneHour*24
                    // -1 serves as the no-home marker. Only the case where both coordinates stay
                    // -1 counts as missing, which is also what happens when the wrapper has no
                    // home.
                    var lat = -1.0
                    var lon = -1.0

                    // Get home location
                    JedAIApiWrapperThreadSafe.getInstance().home?.let { lat = it.latitude }
                    JedAIApiWrapperThreadSafe.getInstance().home?.let { lon = it.longitude }

                    // Check home
                    if (lat == -1.0 && lon == -1.0) {
                        // With no home location yet, the retry waits a full day rather than an
                        // hour.
                        JedAILogger.getLogger(UrlFetcher::class.java)
                            .info("No home location , retry in $oneDay millis")
                        prefs.edit { putLong("NextWeatherUpdate", System.currentTimeMillis() + oneDay) }
                    } else {
                        val apiKey = weatherApiKey

                        // Fetch weather info
                        var success = false
                        try {
                            // Locale.US keeps a decimal point in the coordinates whatever the
                            // device locale. cnt=24 asks the forecast endpoint for 24 entries, and
                            // units=metric returns degrees Celsius.
                            val urlWeather =
                                "https://api.openweathermap.org/data/2.5/forecast?" + String.format(
                                    Locale.US, "lat=%f&lon=%f&units=metric&cnt=24&appid=%s", lat, lon, apiKey
                                )
                            // A null response is not an exception, so success stays false and the
                            // retry below is scheduled one hour ahead.
                            val jsonWeatherStr = UrlFetcher.fetchText(urlWeather)
                            if (jsonWeatherStr != null) {
                                val jsonWeatherObj = JSONObject(jsonWeatherStr)
                                val jsonWeatherList = jsonWeatherObj.getJSONArray("list")
                                // A single WeatherRecord is refilled for each forecast item and
                                // passed to insertWeather on every iteration. After the loop it
                                // still holds the values of the last item, which the success log
                                // prints.
                                val last = WeatherRecord()
                                for (i in 0 until jsonWeatherList.length()) {
                                    val item = jsonWeatherList.getJSONObject(i)
                                    // dt is in seconds. Multiplying by 1000 puts it on the
                                    // millisecond scale used by the timestamp filter in the
                                    // summary query below.
                                    last.timestamp = item.getLong("dt") * 1000
                                    val mainJson = item.getJSONObject("main")
                                    last.minTemp = mainJson.getDouble("temp_min")
                                    last.maxTemp = mainJson.getDouble("temp_max")
                                    last.feelTemp = mainJson.getDouble("feels_like")
                                    // uvi is set to -1 for every row, so MAX(uvi) in the summary
                                    // query comes out as -1.
                                    last.uvi = -1.0
                                    last.pressure = mainJson.getLong("pressure")
                                    last.humidity = mainJson.getLong("humidity")

                                    val weatherArray = item.getJSONArray("weather")
                                    // Only the first entry of each item's weather array is kept,
                                    // both as the short label and as the description.
                                    last.weather = weatherArray.getJSONObject(0).getString("main")
                                    last.description = weatherArray.getJSONObject(0).getString("description")

                                    val cloudsJson = item.getJSONObject("clouds")
                                    last.clouds = cloudsJson.getLong("all")
                                    val windJson = item.getJSONObject("wind")
                                    last.windSpeed = windJson.getDouble("speed")
                                    // getDouble and getLong throw JSONException when a key such as
                                    // gust or visibility is absent. The catch below then ends the
                                    // loop: items inserted before the failure stay in the
                                    // database, and the next try is scheduled one hour ahead.
                                    last.windGust = windJson.getDouble("gust")
                                    last.visibility = item.getLong("visibility")
                                    last.latitude = lat
                                    last.longitude = lon
                                    StatsDatabase.getInstance(appContext).insertWeather(last)
                                }
                                JedAILogger.getLogger(UrlFetcher::class.java)
                                    .info("Weather server success, last row:\n$last")
                                success = true
                            }
                        } catch (e: JSONException) {
                            JedAILogger.getLogger(UrlFetcher::class.java).warning(e.toString())
                        }

                        // Set next update
                        if (success) {
                            // Success waits a day before the next fetch. Any failure, whether a
                            // null response or a parse error, retries after one hour.
                            prefs.edit { putLong("NextWeatherUpdate", System.currentTimeMillis() + oneDay) }
                            JedAILogger.getLogger(UrlFetcher::class.java)
                                .info("Weather server success, next update in $oneDay millis")
                        } else {
                            prefs.edit { putLong("NextWeatherUpdate", System.currentTimeMillis() + oneHour) }
                            JedAILogger.getLogger(UrlFetcher::class.java)
                                .info("Weather server failure, next retry in $oneHour millis")
                        }
                    }
                }

                // Compute the next 24 hours forecast from the local DB
                val nowDate = System.currentTimeMillis()
                // The summary runs in every hourly pass while a key is set, even when no fetch was
                // due, so its 24-hour window moves forward over the stored rows. 86,400,000 ms is
                // the 24 hours after now, and both bounds are exclusive.
                val nowDate24 = nowDate + 86400000
                val db = StatsDatabase.getInstance(appContext)
                val WHERE = "WHERE timestamp>$nowDate AND timestamp<$nowDate24"
                // An aggregate without GROUP BY returns exactly one row even when nothing matches,
                // with NULL in every column. group_concat then yields NULL, and that is what the
                // weatherGlobal check below relies on.
                val query = "SELECT MAX(max_temp) max_t,MIN(min_temp) min_t , \n" +
                        "\t    MAX(wind_speed) max_w_speed,MIN(wind_speed) min_w_speed, \n" +
                        "\t    group_concat(DISTINCT weather) AS weatherGlobal, \n" +
                        "\t    group_concat(DISTINCT description) AS weatherDetailed, \n" +
                        "\t    MAX(uvi) max_uvi, \n" +
                        "\t    MIN(visibility) min_visibility, \n" +
                        "\t    MAX(humidity) max_humidity \n" +
                        "FROM weather_data \n" + WHERE
                var cursor: Cursor? = null
                // -271.0 stays in place if the query fails, but the weatherGlobal check prevents
                // it from being published.
                var max_t = -271.0
                var min_t = -271.0
                var weatherGlobal : String? = null
                var weatherDetailed : String? = null
                try {
                    cursor = db.rawQuery2(query)
                    if (cursor != null && cursor.count > 0) {
                        while (cursor.moveToNext()) {
                            // Columns follow the SELECT order. Temperatures are read through
                            // getLong and widened to Double. The wind, uvi, visibility and
                            // humidity columns are read but not stored.
                            max_t = cursor.getLong(0).toDouble()
                            min_t = cursor.getLong(1).toDouble()
                            cursor.getLong(2)
                            cursor.getLong(3)
                            weatherGlobal = cursor.getString(4)
                            weatherDetailed = cursor.getString(5)
                            cursor.getLong(6)
                            cursor.getLong(7)
                            cursor.getLong(8)
                        } // while
                    }
                } catch (e: Exception) {
                    JedAILogger.getLogger(StatsDatabase::class.java).warning(e.toString())
                } finally {
                    cursor?.close()
                }

                // Set MS
                if (weatherGlobal!=null) {
                    // Published only when the window held at least one row, because otherwise
                    // group_concat returned NULL and getString gave null. Without this guard, the
                    // NULL temperatures read through getLong would have been published as 0.
                    MsEntry.HomeTempMaxNext24Hours.setValue(appContext, max_t)
                    MsEntry.HomeTempMinNext24Hours.setValue(appContext, min_t)
                    MsEntry.HomeWeatherNext24Hours.setValue(appContext, weatherGlobal)
                    MsEntry.HomeWeatherDetailedNext24Hours.setValue(appContext,weatherDetailed)
                }
            }

            // readableDatabaseSafe may return null, and in that case LastHourSteps keeps its
            // previous value.
            val dbRead = JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper.readableDatabaseSafe
            if(dbRead != null) {
                val timestampMs = currentLocalTimeMillis()
                // String.format puts the local timestamp into both WHERE clauses. The %% in the
                // second template survives formatting as a single % for STRFTIME, while the first
                // template's %H is literal text outside the format string.
                val hourly = "WITH StepsHourAgg AS ( \n" +
                        "SELECT NumberOfSteps, \n" +
                        "CAST(STRFTIME('%H', StartTimeStampLocal/1000, 'unixepoch') AS INTEGER) Hour \n" +
                        "FROM Steps \n" +
                        String.format(
                            "WHERE StartTimeStampLocal > " + "%s-2*60*60000) \n",
                            timestampMs
                        ) +
                        "SELECT SUM(NumberOfSteps) TotalSteps, Hour \n" +
                        "FROM StepsHourAgg \n" +
                        String.format(
                            "WHERE Hour=CAST(STRFTIME('%%H', " + "%s" + "/1000, 'unixepoch') AS INTEGER) - 1 \n",
                            timestampMs
                        ) +
                        "GROUP BY Hour\n"

                var result: Cursor? = null
                try {
                    result = LocationAccumulator.runQuery(dbRead, hourly)
                    if (result != null && result.count > 0) {
                        while (result.moveToNext()) {
                            val lastHourSteps = result.getInt(0)
                            MsEntry.LastHourSteps.setValue(context, lastHourSteps)
                            JedAILogger.getLogger(LocationAccumulator::class.java)
                                .info("LastHourSteps:$lastHourSteps")
                        }
                    } else {
                        // No aggregated row for the previous hour means no steps were recorded, so
                        // 0 is published instead of keeping an older count.
                        MsEntry.LastHourSteps.setValue(context, 0)
                    }
                } finally {
                    if(result != null)
                    {
                        result.close()
                    }
                }
            }
            // Runs after every full hourly pass. watchdogResetPending is cleared here so the else
            // branch does not repeat the check within the same hour.
            HourlyCheck.run(context)
            watchdogResetPending = false
        } else {
            // Off-schedule path: a pending reset runs HourlyCheck once without redoing the weather
            // or step queries.
            if(watchdogResetPending) {
                HourlyCheck.run(context)
                watchdogResetPending = false
            }
        }
    }

    /**
     * Runs when next6hoursPulse has passed or force is set, and immediately stores the next due
     * time 21,600,000 ms (6 hours) ahead, so a failing task waits for the next window. It derives
     * refuelling metrics from SDK visits, records permission state, storage sizes and whether the
     * device is abroad, then reports device settings. The SdkPermissionsGranted flag written here
     * decides which database updateDrivingStats, updateHomeWorkStats and updateDrivingDuration
     * read.
     */
    @JvmStatic
    fun run6HoursPulse(context: Context, prefs: SharedPreferences, force: Boolean)
    {
        // The default of -1 is always in the past, so the first call runs.
        val next6hoursPulse by lazy { prefs.getLong("next6hoursPulse", -1) }

        if (System.currentTimeMillis() > next6hoursPulse || force) {
            JedAILogger.getLogger(DeepMs::class.java).info("6 hours pulse")
            prefs.edit { putLong("next6hoursPulse", System.currentTimeMillis() + 21600000) }

            val dbRead = JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper.readableDatabaseSafe
            // Selects the most recent visit whose Type contains gas_station and that lasted
            // between 150 s and 1,800 s. The visit must also overlap an activity of type 4 or 8,
            // with a 5-minute margin on each side. Requiring InVehicleId IS NOT NULL turns the
            // LEFT JOIN into a required match. The query returns that visit's ExitTimestamp.
            val readQuery = "SELECT\n" +
                    "ExitTimestamp,\n" +
                    "(ExitTimestamp-EnterTimestamp)/(1000) AS visitDuration,\n" +
                    "a._id AS InVehicleId\t\t\n" +
                    "FROM\n" +
                    "PlaceVisit v LEFT JOIN Activity a ON (a.StartTimestampLocal<=v.ExitTimestampLocal+5*60000 \n" +
                    "AND a.StopTimestampLocal>=v.EnterTimestampLocal-5*60000\n" +
                    "AND (a.ActivityType==4 OR a.ActivityType==8))\t\n" +
                    "WHERE\n" +
                    "((InVehicleId IS NOT NULL) AND (INSTR(Type, 'gas_station')!=0) AND visitDuration > 150 and visitDuration < 1800)\n" +
                    "ORDER BY ExitTimestamp DESC LIMIT 1"
            var result: Cursor? = null
            var lastGasTime : Long= 0
            // A null database leaves lastGasTime at 0, which skips both refuelling metrics.
            if(dbRead != null) {
                try {
                    result = LocationAccumulator.runQuery(dbRead, readQuery)
                    if (result != null && result.count > 0) {
                        while (result.moveToNext()) {
                            lastGasTime =result.getLong(0)
                        }
                    }
                } finally {
                    result?.close()
                }
            }

            // Neither DaysSinceGasFill nor KmSinceGasFill is updated when no matching visit
            // exists, so earlier values remain.
            if (lastGasTime > 0) {
                // Integer division floors the result: a visit 3.5 days ago gives 3.
                val days = ((System.currentTimeMillis() - lastGasTime) / 1000 / 60 / 60 / 24)
                JedAILogger.getLogger(DeepMs::class.java).info("Days since last Gas: $days" )
                MsEntry.DaysSinceGasFill.setValue(context, days.toInt())

                // Only run this if gas was found:
                val dbRead = JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper.readableDatabaseSafe
                var sincelastGasKm : Long= 0
                if (dbRead != null) {
                    // Sums Distance of activities with type 4 and vehicle type 2 that started
                    // after the visit's exit time, divides by 1000 and casts to an integer. No
                    // matching rows, or a null database, leaves sincelastGasKm at 0, which is
                    // still published.
                    val kmQuery = "SELECT\n" +
                            "CAST(SUM(Distance)/1000 AS INTEGER)\n" +
                            "FROM\n" +
                            "Activity a \n" +
                            String.format("WHERE ActivityType=4 And VehicleType=2 AND StartTimestamp > %s\n",
                                lastGasTime) +
                            "GROUP BY ActivityType"
                    var result: Cursor? = null
                    try {
                        result = LocationAccumulator.runQuery(dbRead, kmQuery)
                        if (result != null && result.count > 0) {
                            while (result.moveToNext()) {
                                sincelastGasKm =result.getLong(0)
                            }
                        }
                    } finally {
                        result?.close()
                    }
                }

                MsEntry.KmSinceGasFill.setValue(context, sincelastGasKm.toInt())
                JedAILogger.getLogger(DeepMs::class.java).info("KM since last Gas: $sincelastGasKm" )
            }

            // Check listed permissions
            val permList = PermissionChecker.permissions
            val prefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            // Below API 23, runtime permissions are granted at install time. The flag is then
            // simply true, and no per-permission stats or notification state are written.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                var sdkAllGranted = true
                // On API 29 and later, activity recognition and background location are separate
                // runtime permissions and both are required. Fine location is required from API 23
                // on. Any one missing makes the flag false.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                {
                    if(!PermissionChecker.isGranted(context, "android.permission.ACTIVITY_RECOGNITION")||
                        !PermissionChecker.isGranted(context, "android.permission.ACCESS_BACKGROUND_LOCATION"))
                    {
                        sdkAllGranted = false
                    }
                }
                if(sdkAllGranted && !PermissionChecker.isGranted(context, "android.permission.ACCESS_FINE_LOCATION"))
                {
                    sdkAllGranted = false
                }
                // This flag selects the SDK database (true) or the local StatsDatabase (false) in
                // the driving, drive-duration and home/work updates.
                prefs.edit().putBoolean("SdkPermissionsGranted", sdkAllGranted).apply()
                JedAILogger.getLogger(PermissionChecker::class.java).info("Sdk Permissions: $sdkAllGranted")

                // Each entry maps a stat name to the permission string that isGranted checks.
                // Every permission is written through the API wrapper as a user-defined string
                // stat. When statsWriteEnabled is non-zero, it is also written as an overall row
                // replaced in stats_data, with the local timestamp alongside the UTC one.
                for (entry in permList.entries) {
                    val granted = PermissionChecker.isGranted(context, entry.value)
                    JedAILogger.getLogger(PermissionChecker::class.java).info(entry.key + ": " + granted)
                    val newValue = if (granted) MsList.DeepTrue else MsList.DeepFalse
                    // Both branches write the same record and differ only in newValue. The
                    // stats_data row is written only while StatsDatabase.statsWriteEnabled is non-zero.
                    if (granted) {
                        JedAIApiWrapperThreadSafe.getInstance()
                            .setUserDefinedStringStats(entry.key, newValue, null, null)
                        val db = StatsDatabase.getInstance(context)
                        if(StatsDatabase.statsWriteEnabled != 0) {
                            val cv = ContentValues()
                            cv.put("TimeStamp", System.currentTimeMillis())
                            cv.put("TimeStampLocal", currentLocalTimeMillis())
                            cv.put("Name", entry.key)
                            cv.put("Index1", "")
                            cv.put("Index2", "")
                            cv.put("TimeRange", "overall")
                            cv.put("StringValue", newValue)
                            db.replaceRowAsync("stats_data", cv)
                        }
                    } else {
                        JedAIApiWrapperThreadSafe.getInstance()
                            .setUserDefinedStringStats(entry.key, newValue, null, null)
                        val db = StatsDatabase.getInstance(context)
                        if(StatsDatabase.statsWriteEnabled != 0) {
                            val cv = ContentValues()
                            cv.put("TimeStamp", System.currentTimeMillis())
                            cv.put("TimeStampLocal", currentLocalTimeMillis())
                            cv.put("Name", entry.key)
                            cv.put("Index1", "")
                            cv.put("Index2", "")
                            cv.put("TimeRange", "overall")
                            cv.put("StringValue", newValue)
                            db.replaceRowAsync("stats_data", cv)
                        }
                    }
                }
                // Check notification permission
                val mgr = NotificationManagerCompat.from(context.getApplicationContext())

                // Published on every 6-hour pass as DeepTrue or DeepFalse, based on
                // NotificationManagerCompat's view of whether the app may post notifications.
                if (mgr.areNotificationsEnabled()) {
                    MsEntry.NotificationsPermissionGranted.setValue(context, MsList.DeepTrue)
                    JedAILogger.getLogger(PermissionChecker::class.java).info("Notifications enabled")
                } else {
                    MsEntry.NotificationsPermissionGranted.setValue(context, MsList.DeepFalse)
                    JedAILogger.getLogger(PermissionChecker::class.java).info("Notifications disabled")
                }
            }else {
                prefs.edit().putBoolean("SdkPermissionsGranted", true).apply()
            }
            // Byte counts divided twice by 1024 give whole mebibytes, truncated. For example,
            // 64,000,000,000 bytes gives 61,035.
            val total = (StorageInfo.totalBytes(Environment.getDataDirectory())/1024/1024).toInt()
            val available = (StorageInfo.freeBytes(Environment.getDataDirectory())/1024/1024).toInt()
            val externalTotal = (StorageInfo.totalBytes(Environment.getExternalStorageDirectory())/1024/1024).toInt()
            val externalAvailable = (StorageInfo.freeBytes(Environment.getExternalStorageDirectory())/1024/1024).toInt()
            MsEntry.InternalMemoryMB.setValue(context, total)
            MsEntry.FreeInternalMemoryMB.setValue(context, available)
            MsEntry.ExternalMemoryMB.setValue(context, externalTotal)
            MsEntry.FreeExternalMemoryMB.setValue(context, externalAvailable)

            // Check if currently abroad, check last time abroad
            val countryPrefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            // homeCountry is written by updateHomeCountry. Until it is non-empty, the abroad check
            // below is skipped and both abroad metrics keep their values.
            val homeCountry = countryPrefs.getString("homeCountry", "")!!
            if (homeCountry.length > 0) {
                val db = StatsDatabase.getInstance(context)
                // Single quotes are doubled because the country is spliced into SQL string
                // literals; doubling is how SQLite escapes a quote inside a literal.
                val escapedCountry = homeCountry.replace("'", "''")
                val WHERE_HOME = " CASE WHEN (net_country='$escapedCountry') THEN 1 ELSE 0 END AS homeLocation,\n"
                val WHERE_ABROAD = " CASE WHEN (net_country!='$escapedCountry' AND net_country!='') THEN 1 ELSE 0 END AS abroadLocation,\n"
                // Reads the four most recent cell samples. Column 4 is 1 for the home country and
                // column 5 is 1 for a different, non-empty country. A sample with an empty or NULL
                // country counts toward neither.
                val QUERY = ("    SELECT \n"
                        + "                CAST(STRFTIME('%J', timestamp / 1000 - 12*60*60, 'unixepoch') AS INTEGER) jDay,\n"
                        + "                CAST(STRFTIME('%d', timestamp / 1000, 'unixepoch') AS INTEGER) Day,\n"
                        + "                CAST(STRFTIME('%m', timestamp / 1000, 'unixepoch') AS INTEGER) Month,\n"
                        + "                CAST(STRFTIME('%Y', timestamp / 1000, 'unixepoch') AS INTEGER) Year,\n"
                        + WHERE_HOME
                        + WHERE_ABROAD
                        + "                 CASE WHEN (net_country='' OR (net_country IS null)) THEN 1 ELSE 0 END AS emptyLocation \n" +
                        "           FROM cell_data                \n"
                        + "           ORDER by timestamp DESC LIMIT 4")
                var cursor: Cursor? = null
                var homeLocations = 0
                var abroadLocations = 0
                try {
                    cursor = db.rawQuery2(QUERY)
                    if (cursor != null && cursor.count > 0) {
                        while (cursor.moveToNext()) {
                            homeLocations = homeLocations.plus(cursor.getInt(4))
                            abroadLocations = abroadLocations.plus(cursor.getInt(5))
                            JedAILogger.getLogger(StatsDatabase::class.java)
                                .info("homeLocations:$homeLocations, abroadLocations:$abroadLocations")
                        } // While
                    }
                } catch (e: Exception) {
                    JedAILogger.getLogger(StatsDatabase::class.java).warning(e.toString())
                } finally {
                    if (cursor != null) {
                        cursor.close()
                    }
                }
                // 0: no samples, 1: home country seen, 2: only abroad
                val valHome =
                    if (homeLocations + abroadLocations == 0) 0 else if (homeLocations > 0 || abroadLocations <= 0) 1 else 2
                // Example: two home samples, one abroad and one empty give 1, so a single home
                // sample outweighs any abroad ones. Four samples with no country give 0, which
                // changes neither metric.
                if (valHome == 2) {
                    MsEntry.CurrentlyAbroad.setValue(context, MsList.DeepTrue)
                    // abroadLastDate is refreshed on every 6-hour pass spent abroad, so after
                    // returning it measures time since the last abroad observation.
                    // DaysSinceAbroad is -1 while abroad.
                    countryPrefs.edit().putLong("abroadLastDate", System.currentTimeMillis()).apply()
                    MsEntry.DaysSinceAbroad.setValue(context, -1)
                } else if (valHome == 1) {
                    MsEntry.CurrentlyAbroad.setValue(context, MsList.DeepFalse)
                    // Recompute
                    val abroadLastDate = countryPrefs.getLong("abroadLastDate", 0)
                    if (abroadLastDate > 0) {
                        // Milliseconds divided by 24, 60, 60 and 1000 floor to whole days, e.g.
                        // 200,000,000 ms gives 2. With no recorded abroad date, DaysSinceAbroad is
                        // left unchanged.
                        val daysSinceAbroad = (System.currentTimeMillis() - abroadLastDate) / 24 / 60 / 60 / 1000
                        MsEntry.DaysSinceAbroad.setValue(context, daysSinceAbroad)
                    }
                }
            } // homeCountry

            // Report device settings:
            DeviceSettingsReporter.reportDeviceSettings(context)
        }
    }

    /**
     * Brings the component up once per process and returns immediately when already started or
     * when start has not supplied appContext. It re-enables the manifest receiver, counts process
     * restarts, picks or rebuilds the merged configuration and applies it, registers broadcast
     * receivers and monitors, and resets all interval markers after a build change. It then sets
     * started, checks the watchdog and triggers the first pulse. The thread CPU time spent is
     * added to the daily statistics through updateCpuStats.
     */
    @JvmStatic
    fun initialize() {
        // The finally block unlocks lifecycleLock on every return path and on exceptions.
        lifecycleLock.lock()
        try {
        if(started){
            JedAILogger.getLogger(DeepMs::class.java).info("Already Started!!!")
            return
        }
        // Returning here still passes through the finally block, so lifecycleLock is released.
        val context: Context = appContext ?: run {
            return
        }

        // Undo disable
        val prefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("DeepMsStopped", false).apply()
        JedAILogger.getLogger(DeepMs::class.java).info("Enabling disabled manifest elements!!!")
        // stopDeepMs disables this manifest component, and it is enabled again here. DONT_KILL_APP
        // keeps the running process alive across the state change.
        val receiver = ComponentName(context, AndroidIntents::class.java)
        context
            .packageManager
            .setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
        // Process measurements:
        val beggining = SystemClock.currentThreadTimeMillis()
        // Incremented on every initialize and reset to 0 by updateCpuStats after each daily
        // report, which turns it into a restart count per reporting day.
        val restarts = prefs.getLong("ProcessRestarts", 0)+1
        prefs.edit().putLong("ProcessRestarts", restarts).apply()

        // Written only once. Later starts see a non-zero value and keep the first time.
        if (prefs.getLong("FirstInstallTime", 0) == 0L) {
            prefs.edit { putLong("FirstInstallTime", System.currentTimeMillis()) }
        }

        JedAILogger.getLogger(DeepMs::class.java).info("Starting!!!!")

        // configure active microsegment groups
        val microsegmentGroups: Array<MicrosegmentGroup> = MicrosegmentGroup.values()
        // Every MicrosegmentGroup value is passed as active; there is no filtering.
        val activeGroups: List<MicrosegmentGroup> =
            Arrays.asList(*microsegmentGroups)
        JedAIApiWrapperThreadSafe.getInstance().configureActiveMicrosegmentGroups(activeGroups)

        // Register lifecycle observer
        lifecycleObserver = AppLifecycleObserver()
        // ProcessLifecycleOwner's lifecycle has to be observed from the main thread, so
        // registration is posted to the main looper instead of running on the caller's thread.
        Handler(Looper.getMainLooper()).post(Runnable {
            ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver!!)
        })

        // Load configuration
        JedAILogger.getLogger(ConfigLoader::class.java).info("LoadConfigOnstart configuration:")
        var remoteConfig: String? = null
        // NoSuchMethodError is caught so a wrapper without deepMsConfig still starts. remoteConfig
        // then stays null, and only local configuration is used.
        try {
            remoteConfig = JedAIApiWrapperThreadSafe.getInstance().deepMsConfig
        } catch (e: NoSuchMethodError) {
            JedAILogger.getLogger(ConfigLoader::class.java).warning(e.toString())
        }

        // Load state before setting new one!
        StatsLookup.loadState(context)

        // Write new one
        var mergedConfig = ""
        val prefsJema  = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
        // Remote configuration present: when there is no saved remote copy, when the remote text
        // changed, or when the build stamp differs, local and remote are merged and both results
        // saved; otherwise the saved merge is reused. No remote configuration: a differing build
        // stamp saves the local configuration as the merged one, otherwise the saved merge is
        // reused.
        if (remoteConfig != null && remoteConfig.length > 0) {
            JedAILogger.getLogger(ConfigLoader::class.java).info("Updating configuration: on start...")
            val previousConfig = ConfigLoader.loadRemoteConfig(context)

            if (previousConfig.length==0)
            {
                val toBeMerged = ConfigLoader.loadConfig(context)
                mergedConfig = ConfigLoader.mergeConfig(context, toBeMerged, remoteConfig)

                JedAILogger.getLogger(ConfigLoader::class.java).info("Updating new remote configuration:")
                JedAILogger.getLogger(ConfigLoader::class.java).info(remoteConfig)

                // Save configs into file
                ConfigLoader.saveRemoteConfig(context, remoteConfig)
                ConfigLoader.saveMergedConfig(context, mergedConfig)
            }else if (remoteConfig != previousConfig || prefsJema.getLong("UpdatedConfigVersion", 0) != DeepSdkVersionInt) {
                val toBeMerged = ConfigLoader.loadConfig(context)
                mergedConfig = ConfigLoader.mergeConfig(context, toBeMerged, remoteConfig)

                JedAILogger.getLogger(ConfigLoader::class.java)
                    .info("Updating new remote configuration:")
                JedAILogger.getLogger(ConfigLoader::class.java).info(remoteConfig)

                // Save configs into file
                ConfigLoader.saveRemoteConfig(context, remoteConfig)
                ConfigLoader.saveMergedConfig(context, mergedConfig)
            } else {
                JedAILogger.getLogger(ConfigLoader::class.java).info("Using existing merged configuration:")
                mergedConfig = ConfigLoader.loadMergedConfig(context)
            }
        }else {
            JedAILogger.getLogger(ConfigLoader::class.java).info("No remote configuration: loading local only")

            // Get local config only!
            if (prefsJema.getLong("UpdatedConfigVersion", 0) != DeepSdkVersionInt) {
                mergedConfig = ConfigLoader.loadConfig(context)
                JedAILogger.getLogger(ConfigLoader::class.java).info("No remote configuration: saving local only")

                // Save local configs into file
                ConfigLoader.saveMergedConfig(context, mergedConfig)
            }
            else {
                JedAILogger.getLogger(ConfigLoader::class.java).info("No remote configuration: loading saved local")
                mergedConfig = ConfigLoader.loadMergedConfig(context)
            }
        }
        JedAILogger.getLogger(ConfigLoader::class.java).info("Loading default configuration: on start...")
        // applyConfig runs on every start, whichever branch produced mergedConfig. The build stamp
        // is written only afterwards, so a failure before this point makes the next start rebuild
        // the configuration.
        ConfigLoader.applyConfig(context, mergedConfig)
        prefsJema.edit().putLong("UpdatedConfigVersion", DeepSdkVersionInt).apply()
        JedAILogger.getLogger(ConfigLoader::class.java).info("LoadConfigOnstart configuration:")

        ConnectionFlags.register(context)
        PeriodicTasks.schedule(context)

        // Start Intent receiver:
        val filter = IntentFilter("android.intent.action.BOOT_COMPLETED")
        filter.addAction(Intent.ACTION_USER_PRESENT)
        val prefsIntents = context.getSharedPreferences("JemaDeepMs",Context.MODE_PRIVATE)
        if (prefsIntents.getInt("enable_write_Screen",1)==1) {
            filter.addAction(Intent.ACTION_SCREEN_ON)
            filter.addAction(Intent.ACTION_SCREEN_OFF)
            filter.addAction(Intent.ACTION_USER_PRESENT)
        }else{
            JedAILogger.getLogger(AndroidIntents::class.java).info("screen disabled in config")
        }
        if (context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).getInt("enable_write_Battery", 1) == 1) {
            filter.addAction("android.intent.action.ACTION_POWER_CONNECTED")
            filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED")
        }else{
            JedAILogger.getLogger(AndroidIntents::class.java).info("battery disabled in config")
        }
        // The instance is kept in AndroidIntents.receiver so that stopDeepMs can unregister the
        // same object.
        AndroidIntents.receiver = AndroidIntents()
        context.registerReceiver(AndroidIntents.receiver, filter)

        // Install receiver
        if (context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).getBoolean("SignalAccessInstalledApps", true)) {
            val prefsInstall = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            if (prefsInstall.getInt("enable_write_Install", 1)==0) {
                JedAILogger.getLogger(EventReceiver::class.java).info("install disabled in config")
            }else {
                // Registered only when SignalAccessInstalledApps (default true) allows it and
                // enable_write_Install is not 0. Package add, remove and replace broadcasts carry
                // a package: data URI, so the filter needs the package scheme to match them.
                val filter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
                filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
                filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
                filter.addDataScheme("package")
                EventReceiver.instance = EventReceiver()
                context.registerReceiver(EventReceiver.instance, filter)
            }
        }

        WifiNetworkMonitor.startMonitoring(context)

        StatsDatabase.getInstance(context)

        // Check new version
        if (prefs.getString("lastDeepVersion", "") != DeepMsVersion) {
            // A build change resets every interval marker to -1 except next1minPulse. The next
            // pulse therefore runs the 15-minute, hourly, 6-hour, 12-hour and daily blocks: -1
            // never matches an hour or a day of the year, and is in the past for the time-based
            // markers.
            updateVersionInfo(context)

            // Reset tasks
            prefs.edit().putInt("lastHourTasks", -1).apply()
            prefs.edit().putLong("next15minPulse", -1).apply()
            prefs.edit().putLong("next6hoursPulse", -1).apply()
            prefs.edit().putLong("next12hoursPulse", -1).apply()
            prefs.edit().putInt("lastDayTasks", -1).apply()
        }
        // started is set before WatchDog.check and the pulse trigger, so a pulse started from here
        // is not turned away by runPulse.
        started = true
        WatchDog.check(context)

        // Pulse on start
        Workers.pulseWorker1.triggerPulseWorker1(context)

        // Process measurements:
        val spent = SystemClock.currentThreadTimeMillis() - beggining
        val tictoc = "Startup tic toc:$spent"
        JedAILogger.getLogger(DeepMs::class.java).info(tictoc)
        // spent feeds the daily CPU share that updateCpuStats reports.
        updateCpuStats(context, spent)
        } finally {
            lifecycleLock.unlock()
        }
    }

    /**
     * Takes the SIM country with the most cell samples over the last 60 days. It stores that
     * country both as UserCountry and as the homeCountry preference that the abroad check in
     * run6HoursPulse compares against. When nothing matches or the query fails, country stays
     * empty and the empty value is still written, which turns the abroad check off.
     */
    @JvmStatic
    fun updateHomeCountry(context: Context) {
        // Update home country
        val db = StatsDatabase.getInstance(context)

        // Last 60 days
        val timeLimit = currentLocalTimeMillis() - 1728000000L * 3
        // 1,728,000,000 ms is 20 days, so the limit lies 60 days back on the local-time scale of
        // currentLocalTimeMillis.
        val nowDate = currentLocalTimeMillis()

        val WHERE =
            ("WHERE " + ("timestamp>$timeLimit AND timestamp<=$nowDate")
                    + " \n")
        // Groups samples by SIM country and orders by sample count descending. LIMIT 1 keeps only
        // the most frequent country, so the loop below sees at most one row.
        val query = ("WITH InitialData as ( \n" +
                "SELECT timestamp,sim_country,net_country, \n" +
                "CAST(STRFTIME('%J', timestamp/1000-12*60*60, 'unixepoch') AS INTEGER) Day \n" +
                "FROM cell_data) \n" + "SELECT sim_country, Count(*) TotalSamples \n" +
                "FROM InitialData \n" + WHERE + "GROUP BY sim_country \n" +
                "ORDER BY TotalSamples DESC LIMIT 1")
        var country: String? = ""
        var cursor: Cursor? = null
        try {
            cursor = db.rawQuery2(query)
            if (cursor != null && cursor.count > 0) {
                while (cursor.moveToNext()) {
                    country = cursor.getString(0)
                    JedAILogger.getLogger(StatsDatabase::class.java)
                        .info("sim country home: $country")
                }
            }
        } catch (e: Exception) {
            JedAILogger.getLogger(StatsDatabase::class.java).warning(e.toString())
        } finally {
            cursor?.close()
        }
        MsEntry.UserCountry.setValue(context, country)
        val prefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
        prefs.edit().putString("homeCountry", country).apply()
    }

    /**
     * Reads the system locale list and publishes the language and country of the first two entries
     * in lowercase, plus the number of entries. Example: a list of en-US then es-ES gives main
     * en/us, second es/es and a total of 2, which sets both multilingual flags to DeepTrue. A
     * single locale sets them to DeepFalse and leaves the second-language values as they were. An
     * empty list publishes 0 and DeepFalse.
     */
    @JvmStatic
    fun updateLanguages(context: Context) {
        //Check keyboard and locale counters
        var total = 0
        val list: LocaleListCompat = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
        for (i in 0 until list.size()) {
            if(i==0){
                MsEntry.MainKeyboardLanguage.setValue(context, list[i]!!.language.lowercase(Locale.ROOT))
                MsEntry.MainKeyboardCountry.setValue(context, list[i]!!.country.lowercase(Locale.ROOT))
            }
            if(i==1){
                MsEntry.SecondKeyboardLanguage.setValue(context, list[i]!!.language.lowercase(Locale.ROOT))
                MsEntry.SecondKeyboardCountry.setValue(context, list[i]!!.country.lowercase(Locale.ROOT))
            }
            total++
        }
        JedAILogger.getLogger(DeepMs::class.java).info("Total languages: $total")
        MsEntry.MultiLanguage.setValue(context, total)
        MsEntry.LanguagesNumber.setValue(context, total)
        if(total>1)
        {
            MsEntry.IsMultiLanguage.setValue(context, MsList.DeepTrue)
            MsEntry.Multilingual.setValue(context, MsList.DeepTrue)
        }else{
            MsEntry.IsMultiLanguage.setValue(context, MsList.DeepFalse)
            MsEntry.Multilingual.setValue(context, MsList.DeepFalse)
        }
    }

    /**
     * Publishes notification counts from StatsDatabase for windows of 7 days and 1 day. Only the
     * 7-day window also publishes the average active duration.
     */
    @JvmStatic
    fun updateNotificationStats(context: Context) {
        // Notifications stats last 7 days
        val db = StatsDatabase.getInstance(context)
        val NotifTotalWeek = db.getNotificationTotals(7)
        JedAILogger.getLogger(DeepMs::class.java).info("NotifTotal last week :" +
                    NotifTotalWeek.count + ", AverageTimeActive:" + NotifTotalWeek.averageDuration)
        MsEntry.SelfNotificationsLast7Days.setValue(context, NotifTotalWeek.count)
        MsEntry.SelfNotificationsDuration.setValue(context, NotifTotalWeek.averageDuration)

        val NotifTotalDay = db.getNotificationTotals(1)
        JedAILogger.getLogger(DeepMs::class.java).info("NotifTotal last day:" +
                NotifTotalDay.count + ", AverageTimeActive:" + NotifTotalDay.averageDuration)
        MsEntry.SelfNotificationsLastDay.setValue(context, NotifTotalDay.count)
    }

    /**
     * Records the current build string in lastDeepVersion, which initialize compares against to
     * detect a new build, and publishes build and platform version values. AndroidVersionName and
     * OsVersion both receive Build.VERSION.RELEASE.
     */
    @JvmStatic
    fun updateVersionInfo(context: Context) {
        context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putString("lastDeepVersion", DeepMsVersion)
            .apply()
        MsEntry.DeepMsVersion.setValue(context, DeepMsVersion)
        MsEntry.DeepMsVersionCode.setValue(context, 4047000)
        MsEntry.JedAiVersion.setValue(context, JedAIApiWrapperThreadSafe.getInstance().version)
        MsEntry.AndroidSdkVersion.setValue(context, Build.VERSION.SDK_INT)
        val release = Build.VERSION.RELEASE
        MsEntry.AndroidVersionName.setValue(context, release)
        MsEntry.OsVersion.setValue(context, release)
    }

    /**
     * Returns whatever ConfigLoader.loadEncodedMs produces, which may be null.
     */
    @JvmStatic
    fun getEncodedEnrichment(context: Context): Map<String, ArrayList<Double>>? {
        return ConfigLoader.loadEncodedMs(context)
    }

    /**
     * Returns whatever ConfigLoader.loadMs produces, which may be null.
     */
    @JvmStatic
    fun getEnrichment(context: Context): Map<String, VariantValue>? {
        return ConfigLoader.loadMs(context)
    }

    /**
     * Does nothing until start has set appContext. Otherwise it makes sure the StatsDatabase
     * instance exists and then asks the pulse worker to run.
     */
    @JvmStatic
    fun triggerPulseWorker(){
        if(appContext != null){
            StatsDatabase.getInstance(appContext!!)
            Workers.pulseWorker1.triggerPulseWorker1(appContext!!)
        }
    }

    /**
     * Runs a forced pulse on a new thread, so every interval block in runPulse runs regardless of
     * its due time. runPulse still returns without work while started is false, and does nothing
     * if another pulse holds pulseLock.
     */
    @JvmStatic
    fun forceRecalculateAll(context: Context?) {
        object : Thread() {
            override fun run() {
                super.run()
                runPulse(context!!.applicationContext, true)
            }
        }.start()
    }


    /**
     * Only records the application context, creates the StatsDatabase instance and registers the
     * SDK state listener; it does not call initialize. Later enable and disable events reach
     * onSdkStateChanged.
     */
    @JvmStatic
    fun start(context: Context) {
        JedAILogger.getLogger(DeepMs::class.java).info("start - register to sdk config update")
        appContext = context.applicationContext
        StatsDatabase.getInstance(appContext!!)
        StatsLookup.addSdkListener(object : StatsLookup.SdkEnabledListener {
            override fun onSdkStateChanged(sdkName: String, enabled: Boolean) {
                DeepMs.onSdkStateChanged(sdkName, enabled)
            }
        })
    }

    /**
     * On enable, marks the configuration for re-checking and, if not yet started, queues the start
     * worker. On disable, stops without erasing data (shutdown false), and only when running.
     * appContext has to be set by start first, because it is dereferenced with !!.
     */
    @JvmStatic
    fun onSdkStateChanged(sdkName: String?, enabled: Boolean) {
        if(enabled)
        {
            appContext!!.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("NewConfigCheck", true)
                .commit()
            if (started == false) {
                JedAILogger.getLogger(DeepMs::class.java).info("Sdk enabled and Deep not initialized - starting DeepMS")
                Workers.startDeepWorker.triggerStartWorker(appContext!!)
            }
        }else{
            if (started) {
                JedAILogger.getLogger(DeepMs::class.java).info("Sdk disabled and Deep runs - stopping DeepMS")
                stop(appContext!!, false)
            }else{
                JedAILogger.getLogger(DeepMs::class.java).info("Sdk disabled and hasn't initialized, start canceled")
            }
        }
    }

    /**
     * Replaces appContext with the given context's application context and queues stopDeepMs on
     * the executor, so the call returns before the stop has happened.
     */
    @JvmStatic
    fun stop(context: Context?, shutdown: Boolean) {
        appContext = context!!.applicationContext
        executor.execute {
            stopDeepMs(shutdown)
        }
    }

    /**
     * Central periodic entry point. It returns at once while started is false, and skips the work
     * when another pulse holds pulseLock. Each interval block reads its own due time from
     * preferences, runs when now is past it or force is set, and first stores the next due time,
     * so a failing task is not retried until its next window. The finally block always releases
     * pulseLock, and the last pulse time is recorded after either branch completes.
     */
    @JvmStatic
    fun runPulse(payloadContext: Context?, force: Boolean) {
        // Holds the decoded notification store. An empty string means nothing is parsed and no
        // notification is delivered.
        var allData = ""
        JedAILogger.getLogger(DeepMs::class.java).info("DeepPulse triggered")
        // The database instance is still created here, so it exists before initialization
        // completes.
        if(started==false){
            if(appContext!=null) {
                JedAILogger.getLogger(DeepMs::class.java).info("DeepPulse not initialized!!!")
                StatsDatabase.getInstance(appContext!!)
            }

            return
        }
        if (pulseLock.tryLock()) {
            try {
            // Local preferences:
            val prefs = getPrefs(payloadContext!!)

            WatchDog.check(payloadContext)

            // Cancel notifications
            val notificationManager = appContext!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            try {
                notificationManager!!.cancel(1678234)
            } catch (ex: Exception) {
                JedAILogger.getLogger(DeepMs::class.java)
                    .warning("Error canceling notification: $ex")
            }

            ActivityTracker.update(payloadContext)
            DeviceStateTracker.updateDeviceState(payloadContext)
            ContextClassifier.updateContext(payloadContext)
            StatsLookup.saveState(payloadContext)
            DeviceFinder.run(payloadContext)

            // sensors_activated defaults to 0, so sensors are registered and sampled only when
            // configuration enables them.
            if (prefs.getInt("sensors_activated", 0) > 0) {
                SensorListeners.register(payloadContext)
                SensorListeners.collect(payloadContext)
            }

            // 1 minute interval
            val next1minPulse by lazy { prefs.getLong("next1minPulse", -1) }
            // With 59,000 ms between due times, pulses arriving once a minute still find this
            // block due even when they arrive up to a second early.
            if (System.currentTimeMillis() > next1minPulse || force) {
                JedAILogger.getLogger(DeepMs::class.java).info("1 min pulse")
                prefs.edit { putLong("next1minPulse", System.currentTimeMillis() + 59_000) }

                // Check for alarms:
                val mgr = payloadContext.applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // nextAlarmClock is null when no alarm clock is set, and the stored key is then
                // left as it is.
                val alarm = mgr.nextAlarmClock
                if (alarm != null) {
                    val alarmTriggerTime = alarm.triggerTime
                    val alarmPrefs =
                        payloadContext.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
                    val prevAlr = alarmPrefs.getLong(lastAlarmKey, -1)
                    // Only a change in trigger time records a row, so the same upcoming alarm seen
                    // by many pulses is stored once.
                    if (alarmTriggerTime != prevAlr) {
                        JedAILogger.getLogger(DeepMs::class.java).info("New Next Alarm: $alarmTriggerTime")
                        alarmPrefs.edit { putLong(lastAlarmKey, alarmTriggerTime) }
                        // Add timezone offset:
                        val localAlarm =
                            alarmTriggerTime + TimeZone.getDefault().getOffset(alarmTriggerTime)

                        // The row holds the trigger time shifted by the zone offset at that
                        // instant, which matches the local-time scale of currentLocalTimeMillis.
                        // Nothing is inserted while alarmWriteEnabled is 0, but the key above is
                        // still updated.
                        val db = StatsDatabase.getInstance(payloadContext)
                        if(StatsDatabase.alarmWriteEnabled != 0) {
                            val cv = ContentValues()
                            cv.put("timestamp", localAlarm)
                            db.insertRowAsync("alarm_data", cv)
                        }

                    }
                }

                val timerPrefs =
                    payloadContext.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
                // Timer 1 is published in seconds from now. A start 10 minutes ahead with a stored
                // duration of 300 gives 600 and 900. A start already in the past gives negative
                // values.
                val timer1StartMs = timerPrefs.getLong("timer_1_start_ms", -1)
                val timer1Start =
                    (timer1StartMs - System.currentTimeMillis()) / 1000 // in seconds from now
                val timer1End = timerPrefs.getLong("timer_1_duration_seconds", 0) + timer1Start

                // -1 marks an unset timer. Any stored start of 0 or more is published, and
                // overflow of toInt is not guarded.
                if (timer1StartMs >= 0) {
                    MsEntry.TimeToTimer1Start.setValue(payloadContext, timer1Start.toInt())
                    MsEntry.TimeToTimer1End.setValue(payloadContext, timer1End.toInt())
                }

                val timer2StartMs = timerPrefs.getLong("timer_2_start_ms", -1)
                // Timer 2 is in minutes: the start difference is divided by 60,000 and the stored
                // duration by 60. For example, 30 minutes ahead with 1,800 stored gives 30 and 60.
                val timer2Start = (timer2StartMs - System.currentTimeMillis()) / 60000 // in minutes from now
                val timer2End = timerPrefs.getLong("timer_2_duration_seconds", 0) / 60 + timer2Start

                if (timer2StartMs >= 0) {
                    MsEntry.TimeToTimer2Start.setValue(payloadContext, timer2Start.toInt())
                    MsEntry.TimeToTimer2End.setValue(payloadContext, timer2End.toInt())
                }

                // Seconds since last beacon scan
                val lastSeconds = prefs.getLong("last_ble_scan_time", 0L)
                // 0 means no scan was recorded, so the value is not published.
                if(lastSeconds > 0)
                {
                    val seconds = (System.currentTimeMillis()-lastSeconds)/1000
                    MsEntry.SecondsSinceSeenBeacon.setValue(payloadContext,seconds.toInt())
                }

                // Seconds since BT device seen
                val lastDeviceTimeBt = prefs.getLong("last_device_found_time_bt", 0L)
                // Elapsed seconds here are measured with currentLocalTimeMillis, so
                // last_device_found_time_bt is compared on the local-time scale.
                if(lastDeviceTimeBt > 0)
                {
                    val seconds = (currentLocalTimeMillis() - lastDeviceTimeBt) / 1000
                    JedAILogger.getLogger(DeepMs::class.java).info("Setting last BT seen to $seconds seconds")
                    MsEntry.SecondsSinceSeenBtDevice.setValue(payloadContext,seconds.toInt())
                }

                // Seconds since Wifi device seen
                val lastDeviceTimeWifi = prefs.getLong("last_device_found_time_wifi", 0L)
                if(lastDeviceTimeWifi > 0)
                {
                    val seconds = (currentLocalTimeMillis() - lastDeviceTimeWifi) / 1000
                    JedAILogger.getLogger(DeepMs::class.java).info("Setting last Wifi seen to $seconds seconds")
                    MsEntry.SecondsSinceSeenWifiDevice.setValue(payloadContext,seconds.toInt())
                }

                // Currently driving
                if(prefs.getBoolean("CurrentlyDrivingStr", false))
                {
                    // Published on every minute block from the stored flag, which defaults to
                    // false.
                    MsEntry.CurrentlyDriving.setValue(payloadContext, MsList.DeepTrue)
                }else{
                    MsEntry.CurrentlyDriving.setValue(payloadContext, MsList.DeepFalse)
                }

                // Time zone
                val timezone = TimeZone.getDefault()
                // The zone id, for example Europe/Paris, is published every minute, so a zone
                // change shows up within one minute block.
                MsEntry.CurrentTimeZone.setValue(payloadContext, timezone.id)
                val message = "timezone id:" + timezone.id
                JedAILogger.getLogger(DeepMs::class.java).info(message)

                // Process CPU usage
                var processTime: Long = 0
                var totalTime: Long = 0
                var sTime: String = ""
                try {
                    // From API 24, android.os.Process gives the CPU time used by the process and
                    // its start time in milliseconds, and the start time also identifies this
                    // process instance. Older versions parse ps output instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        processTime = Process.getElapsedCpuTime()
                        totalTime =
                            SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()
                        sTime = "" + Process.getStartElapsedRealtime()
                    } else {
                        // PID number
                        val pid = Process.myPid()
                        // Get output from ps shell-command
                        val inputStream = ProcessBuilder(
                            "ps", "-p", "" + pid, "-o", "%cpu", "-o", "ELAPSED", "-o", "TIME", "-o", "STIME", "-o", "PID"
                        ).start().inputStream
                        val reader = BufferedReader(InputStreamReader(inputStream))
                        // The first line of ps output is the column header; the second line
                        // describes this process.
                        reader.readLine() // Skip header

                        val line = reader.readLine()

                        // Process the output
                        if (line != null) {
                            JedAILogger.getLogger(DeepMs::class.java)
                                .info("PID:$pid / $line")
                            // Trims and splits on runs of whitespace. Fields arrive in the order
                            // requested: CPU percent, elapsed time, CPU time, start time, then
                            // PID.
                            val stats = line.trim { it <= ' ' }
                                .split("\\s+".toRegex())
                                .toTypedArray()
                            if (stats.size >= 4) {
                                val percent = stats[0]
                                val TIME = stats[1]
                                val PROCESSTIME = stats[2]
                                val STIME = stats[3]
                                sTime = STIME
                                JedAILogger.getLogger(DeepMs::class.java)
                                    .info("percent:$percent")
                                JedAILogger.getLogger(DeepMs::class.java).info("totalTime:$TIME")
                                JedAILogger.getLogger(DeepMs::class.java)
                                    .info("processTime:$PROCESSTIME")
                                JedAILogger.getLogger(DeepMs::class.java).info("startTime:$STIME")

                                // Convert time ELAPSED and TIME
                                var dateFormat: DateFormat?
                                when (TIME.length) {
                                    // The pattern is chosen by string length: 5 characters as
                                    // mm:ss, 8 as HH:mm:ss and 11 as DD-HH:mm:ss. Any other length
                                    // leaves totalTime at 0. The value is then built from the
                                    // parsed date's minutes and seconds fields.
                                    5 -> dateFormat = SimpleDateFormat("mm:ss", Locale.US)
                                    8 -> dateFormat = SimpleDateFormat("HH:mm:ss", Locale.US)
                                    11 -> dateFormat = SimpleDateFormat("DD-HH:mm:ss", Locale.US)
                                    else -> dateFormat = null
                                }
                                if (dateFormat != null) {
                                    val date = dateFormat.parse(TIME)
                                    totalTime = date.minutes * 60L + date.seconds
                                    JedAILogger.getLogger(DeepMs::class.java)
                                        .info("Total Time: $totalTime")
                                }

                                // Process time
                                when (PROCESSTIME.length) {
                                    5 -> dateFormat = SimpleDateFormat("mm:ss", Locale.US)
                                    8 -> dateFormat = SimpleDateFormat("HH:mm:ss", Locale.US)
                                    11 -> dateFormat = SimpleDateFormat("DD-HH:mm:ss", Locale.US)
                                    else -> dateFormat = null
                                }
                                if (dateFormat != null) {
                                    val date = dateFormat.parse(PROCESSTIME)
                                    processTime = date.minutes * 60L + date.seconds
                                    JedAILogger.getLogger(DeepMs::class.java)
                                        .info("Process Time: $processTime")
                                }
                            }
                        }
                        reader.close()
                    }

                    // Detect process restarts and aggregate cpu usage data
                    val prevStart = prefs.getString("LastCpuStatStartTime", "")
                    // A different start string means a new process. The temp values saved by the
                    // previous process are folded into the running totals before being overwritten
                    // below. Example: the old process last saved TempCpuStatProcessTime 5,000 and
                    // CpuStatProcessTime was 20,000; the new process first raises the total to
                    // 25,000, then saves its own current time as the temp value.
                    prefs.edit().putString("LastCpuStatStartTime", sTime).apply()

                    if (prevStart != sTime) {
                        val oldTempTicksTotal = prefs.getLong("TempCpuStatTotalTime", 0)
                        var oldTicksTotal = prefs.getLong("CpuStatTotalTime", 0)
                        oldTicksTotal = oldTicksTotal.plus(oldTempTicksTotal)
                        prefs.edit().putLong("CpuStatTotalTime", oldTicksTotal).apply()
                        JedAILogger.getLogger(DeepMs::class.java).info("CPU, CpuTotal=$oldTicksTotal")

                        val oldTempTicks = prefs.getLong("TempCpuStatProcessTime", 0)
                        var oldTicks = prefs.getLong("CpuStatProcessTime", 0)
                        oldTicks = oldTicks.plus(oldTempTicks)
                        prefs.edit().putLong("CpuStatProcessTime", oldTicks).apply()
                        JedAILogger.getLogger(DeepMs::class.java).info("CPU, TimeTotal=$oldTicks")
                    }
                    JedAILogger.getLogger(DeepMs::class.java)
                        .info("CPU, TotalTime=$totalTime, ProcessTime=$processTime")
                    // The temp values are rewritten on every minute block, so they always hold
                    // this process's latest cumulative figures. updateCpuStats adds
                    // TempCpuStatProcessTime to the folded total.
                    prefs.edit().putLong("TempCpuStatTotalTime", totalTime).apply()
                    prefs.edit().putLong("TempCpuStatProcessTime", processTime).apply()
                } catch (ex: Exception) {
                    // Any failure here, including ps errors or unparsable output, is only logged,
                    // and the configuration and notification steps below still run.
                    JedAILogger.getLogger(DeepMs::class.java).warning(ex.toString())
                }

                // First check if we have a new config
                if(prefs.getBoolean("NewConfigCheck", false)) {
                    // NewConfigCheck is set by the Set* methods and by onSdkStateChanged. Unlike
                    // initialize, only a change in the remote text triggers a re-merge here, and
                    // the build stamp is not compared. The merged result is applied before the
                    // files are saved.
                    var remoteConfig: String? = null
                    try {
                        remoteConfig = JedAIApiWrapperThreadSafe.getInstance().deepMsConfig
                    } catch (e: NoSuchMethodError) {
                        JedAILogger.getLogger(ConfigLoader::class.java)
                            .error(e.toString())
                    }

                    // Load state before setting new one!
                    StatsLookup.loadState(payloadContext)

                    // Write new one
                    if (remoteConfig != null && remoteConfig.length > 0) {
                        val previousConfig = ConfigLoader.loadRemoteConfig(payloadContext)

                        if (remoteConfig != previousConfig) {
                            JedAILogger.getLogger(ConfigLoader::class.java)
                                .info("Updating new remote configuration:")
                            JedAILogger.getLogger(ConfigLoader::class.java)
                                .info(remoteConfig)
                            val toBeMerged = ConfigLoader.loadConfig(payloadContext)
                            val mergedConfig = ConfigLoader.mergeConfig(
                                payloadContext,
                                toBeMerged,
                                remoteConfig
                            )
                            ConfigLoader.applyConfig(payloadContext, mergedConfig)

                            // Save configs into file
                            ConfigLoader.saveRemoteConfig(payloadContext, remoteConfig)
                            ConfigLoader.saveMergedConfig(payloadContext, mergedConfig)
                        } else {
                            JedAILogger.getLogger(ConfigLoader::class.java)
                                .info("configuration already up to date...")
                        }
                    } else {
                        JedAILogger.getLogger(ConfigLoader::class.java)
                            .warning("configuration from SDK is empty!")
                    }
                }
                // load stored notifications
                val nm = NotificationStore.lock
                // The store's lock is held only while the file is read; parsing and the per-item
                // pops below run outside it.
                nm.lock()
                try {
                    val compressedFileData = ConfigLoader.readFile(
                        payloadContext,
                        "notification_file.bin"
                    )
                    if (compressedFileData != null) {
                        // The file bytes are decoded as UTF-8 and parsed as a JSON object below. A
                        // parse error leaves alldatajson null and skips delivery on this pulse.
                        allData = String(compressedFileData, StandardCharsets.UTF_8)
                        JedAILogger.getLogger(NotificationStore::class.java)
                            .info("found old data: $allData")
                    }
                } finally {
                    nm.unlock()
                }
                var alldatajson: JSONObject? = null
                if (allData.length > 0) {
                    try {
                        alldatajson = JSONObject(allData)
                    } catch (e: JSONException) {
                        val message = "Exception while converting all data json: $e"
                        JedAILogger.getLogger(NotificationStore::class.java).warning(message)
                    }
                }

                var data: Map<String, String>? = null
                // Find overdue notification
                var found = false
                if (alldatajson != null) {
                    val jsonarray = alldatajson.optJSONArray("notifications")
                    if (jsonarray != null) {
                        val bestMomentPrefs:SharedPreferences =
                            payloadContext.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
                        // Limits in minutes
                        val releaseAfterMinutes = bestMomentPrefs.getInt("best_moment_max_time_before_release",1440).toLong()
                        val discardAfterMinutes = bestMomentPrefs.getInt("best_moment_max_time_before_discard", 10080).toLong()

                        for (i in 0 until jsonarray.length()) {
                            val jsonObjectFor = jsonarray.opt(i) as JSONObject?

                            if (jsonObjectFor != null) {
                                // A missing receipt time defaults to now, which gives an age of 0,
                                // so such an entry never becomes due.
                                val timestamp = jsonObjectFor.optLong(
                                    "intentHQ_notification_received_time",
                                    System.currentTimeMillis()
                                )
                                val notificationAge = (System.currentTimeMillis() - timestamp) / 60000
                                // With the defaults, an entry 2,000 minutes old is popped and
                                // delivered, ending the scan. One 12,000 minutes old is popped,
                                // logged as discarded, and the scan continues with the next index.
                                if (notificationAge > releaseAfterMinutes) {
                                    JedAILogger.getLogger(NotificationStore::class.java)
                                            .info("found overdue data: $notificationAge")
                                    data = NotificationStore.popNotification(payloadContext, i)

                                    // Found
                                    if (notificationAge < discardAfterMinutes) {
                                        found = true
                                        break
                                    }else{
                                        val message = "Notification discarded: $notificationAge"
                                        JedAILogger.getLogger(NotificationStore::class.java).info(message)
                                    }
                                }
                            }
                        }
                    }
                } // End notification load
                // Clears data left over from a discarded entry, so only a notification younger
                // than the discard limit reaches the callback.
                if (found == false) {
                    data = null // no record
                }

                // Display best moment notification:
                if (data != null) {
                    // Without a registered callback, the popped notification is only logged as an
                    // error. last_notification_display_time is written only after the callback has
                    // been invoked.
                    val bestMoment = NotificationStore.bestMomentCallback
                    if (bestMoment != null) {
                        bestMoment.onPnsBestMoment(data)

                        // Write last display date
                        prefs.edit()
                            .putLong("last_notification_display_time", System.currentTimeMillis())
                            .apply()
                        JedAILogger.getLogger(DeepMs::class.java).info("Best moment: sending overdue notification")
                    } else {
                        JedAILogger.getLogger(DeepMs::class.java)
                            .error("There is no callback found for best moment")
                    }
                }
            }

            // 15 minute interval
            val next15minPulse by lazy { prefs.getLong("next15minPulse", -1) }
            // 900,000 ms is 15 minutes. This block publishes countdowns to the usual daily routine
            // times, durations since stored events and distance from home, and schedules Wi-Fi
            // discovery.
            if (System.currentTimeMillis() > next15minPulse || force) {
                JedAILogger.getLogger(DeepMs::class.java).info("15 min pulse")
                prefs.edit {putLong("next15minPulse", System.currentTimeMillis() + 900_000)}
                val prefsdef = payloadContext.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
                val prefs15 =
                    payloadContext.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
                val cal1 = Calendar.getInstance()
                val currHour = cal1[Calendar.HOUR_OF_DAY]
                val currMinute = cal1[Calendar.MINUTE]
                // Seconds since midnight, from hour and minute only; 16:30 gives 59,400.
                val currTimeInSeconds = currMinute * 60 + currHour * 60 * 60


                // Leave work - timestamp in seconds since midnight
                val UsuallyLeaveWork = prefs15.getInt("UsuallyLeaveWork", -1)
                // Negative stored values mean unknown. The countdowns are signed: a usual time of
                // 17:00 (61,200) seen at 16:30 gives 1,800, and at 17:30 gives -1,800. The three
                // blocks below work the same way.
                if (UsuallyLeaveWork >= 0) {
                    MsEntry.TimeBeforeLeaveWork.setValue(payloadContext, UsuallyLeaveWork - currTimeInSeconds)
                }

                // Leave home - timestamp in seconds since midnight
                val UsuallyLeaveHome = prefs15.getInt("UsuallyLeaveHomeToWork", -1)
                if (UsuallyLeaveHome >= 0) {
                    MsEntry.TimeBeforeLeaveHomeToWork.setValue(payloadContext, UsuallyLeaveHome - currTimeInSeconds)
                }

                // Usually Enter home
                val UsuallyEnterHome = prefs15.getInt("UsuallyEnterHome", -1)
                if (UsuallyEnterHome >= 0) {
                    MsEntry.TimeBeforeEnterHome.setValue(payloadContext, UsuallyEnterHome - currTimeInSeconds)
                }

                // Usually Enter work
                val UsuallyEnterWork = prefs15.getInt("UsuallyEnterWork", -1)
                if (UsuallyEnterWork >= 0) {
                    MsEntry.TimeBeforeEnterWork.setValue(payloadContext, UsuallyEnterWork - currTimeInSeconds)
                }

                // Usually Night Start, send seconds to night start
                val NightStartTime = prefs15.getInt("NightStartTime", -1)
                // A night start before 03:00 that the clock has already passed is taken to be the
                // next one. Start 01:00 (3,600) seen at 23:00 (82,800) gives 86,400 - 82,800 +
                // 3,600 = 7,200. A later start uses plain subtraction, so 22:00 seen at 20:00
                // gives 7,200.
                if (NightStartTime >= 0) {
                    val secondsTillNightStart: Int
                    // Night starting after midnight
                    if (NightStartTime < 3 * 60 * 60 && currTimeInSeconds > NightStartTime) {
                        secondsTillNightStart = 24 * 60 * 60 - currTimeInSeconds + NightStartTime
                    } else {
                        secondsTillNightStart = NightStartTime - currTimeInSeconds
                    }
                    MsEntry.TimeBeforeNightStart.setValue(payloadContext, secondsTillNightStart)
                }

                // Distance from home in meters
                val metersFromHome =
                    (JedAIApiWrapperThreadSafe.getInstance().distanceFromHome)
                // LastTimeAtHome of 0 means unknown. Elapsed time is published in seconds.
                val lastHome = prefsdef.getLong("LastTimeAtHome", 0)
                if (lastHome > 0) {
                    MsEntry.TimeSinceLastHome.setValue(
                        payloadContext,
                        ((System.currentTimeMillis() - lastHome) / 1000).toInt()
                    )
                }
                // Negative distances from the wrapper are not published.
                if (metersFromHome >= 0) {
                    MsEntry.MetersFromHome.setValue(payloadContext, metersFromHome.toInt())
                }

                // Connected car seconds
                val connectionStarted = prefsdef.getLong("CarBtConnectTime", -1)
                // -1 means no car Bluetooth connection is recorded, which publishes 0 seconds.
                if (connectionStarted >= 0) {
                    val connectedSecodns =
                        (System.currentTimeMillis() - connectionStarted) / 1000
                    MsEntry.TimeConnectedToCarBt.setValue(payloadContext, connectedSecodns.toInt())
                } else {
                    MsEntry.TimeConnectedToCarBt.setValue(payloadContext, 0)
                }

                // Last time Opened app
                val lastTimeOpenedApp = prefsdef.getLong("LastTimeOpenedApp", -1)
                // Dividing by 24, 60 and 60,000 divides by the 86,400,000 ms in a day; partial
                // days are dropped.
                if (lastTimeOpenedApp >= 0) {
                    val daysSinceLastOpen =
                        ((System.currentTimeMillis() - lastTimeOpenedApp) / 24 / 60 / 60000).toInt()
                    MsEntry.DaysSinceAppOpen.setValue(payloadContext, daysSinceLastOpen)
                }

                JedAIWorkerRefresh.refresh(payloadContext)

                val homeconnected =
                    prefs.getBoolean("home_wifi_connected", false)
                val workcnnected =
                    prefs.getBoolean("work_wifi_connected", false)

                // While on home Wi-Fi, discovery runs at most every 43,200,000 ms (12 hours),
                // tracked separately from work Wi-Fi. Home takes precedence when both flags are
                // set. On other networks discovery runs only when forced.
                if (homeconnected) {
                    val next12hoursPulse = prefs.getLong("NextWifiScanTime", 0)
                    JedAILogger.getLogger(DeepMs::class.java).info("next wifi scan time:$next12hoursPulse")
                    if (System.currentTimeMillis() > next12hoursPulse || force) {
                        prefs.edit { putLong("NextWifiScanTime", System.currentTimeMillis()+43200000) }
                        DiscoveryManager.startDiscovery(payloadContext)
                    }
                }else if (workcnnected) {
                    val next12hoursPulse = prefs.getLong("NextWorkWifiScanTime", 0)
                    JedAILogger.getLogger(DeepMs::class.java).info("next work wifi scan time:$next12hoursPulse")
                    if (System.currentTimeMillis() > next12hoursPulse || force) {
                        prefs.edit { putLong("NextWorkWifiScanTime", System.currentTimeMillis()+43200000) }
                        DiscoveryManager.startDiscovery(payloadContext)
                    }
                }else{
                    if(force) DiscoveryManager.startDiscovery(payloadContext)
                }
            }

            // Hour pulse:
            runHourPulse(payloadContext, prefs, force)

            // 6 hour pulse
            run6HoursPulse(payloadContext, prefs, force)


            // 12 hours pulses
            val next12hoursPulse by lazy { prefs.getLong("next12hoursPulse", -1) }
            // 43,200,000 ms is 12 hours. The database may be null, in which case none of the 7-day
            // values are updated.
            if (System.currentTimeMillis() > next12hoursPulse || force) {
                JedAILogger.getLogger(DeepMs::class.java).info("12 hours pulse")
                prefs.edit { putLong("next12hoursPulse", System.currentTimeMillis() + 43200000) }

                // Compute triggers and clicks for the last 7 days
                val db = JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper.readableDatabaseSafe
                if(db != null)
                {
                    // buildTriggerStatsQuery(7L) asks for a 7-day window. Its columns are read as
                    // triggers, clicks, click ratio and two counts that are subtracted from the
                    // usage-event counts.
                    val triggerQuery = LocationAccumulator.buildTriggerStatsQuery(7L)
                    var results: Cursor? = null
                    try {
                        results = LocationAccumulator.runQuery(db, triggerQuery)
                        if(results != null && results.getCount() > 0)
                        {
                            while(results.moveToNext())
                            {
                                val triggers = results.getInt(0)
                                val clicks = results.getInt(1)
                                val ratio = results.getDouble(2)
                                val externalNotifications = results.getInt(3)
                                val externalEngagements = results.getInt(4)
                                MsEntry.Last7DaysTriggers.setValue(payloadContext, triggers)
                                MsEntry.Last7DaysClicks.setValue(payloadContext, clicks)
                                MsEntry.Last7DaysClickRatio.setValue(payloadContext, ratio)
                                // Usage-event counting is only done from API 29. The external
                                // values are the usage counts minus the query's fourth and fifth
                                // columns; e.g. 40 events with 6 counted by the query publishes
                                // 34.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    val notifications =
                                        UsageEventCounter.countEventsLastWeek(payloadContext)
                                    val engagements =
                                        UsageEventCounter.countShortSessionsLastWeek(payloadContext)
                                    MsEntry.Last7DaysClicksExternal.setValue(
                                        payloadContext,
                                        (engagements - externalEngagements)
                                    )
                                    MsEntry.Last7DaysNotificationsExternal.setValue(
                                        payloadContext,
                                        (notifications - externalNotifications)
                                    )
                                    LocationAccumulator.recordSevenDayStats(
                                        "7 Days",
                                        notifications,
                                        externalNotifications,
                                        engagements,
                                        externalEngagements,
                                        triggers,
                                        clicks
                                    )
                                }
                            }
                        }else{
                            // With no query row, the raw usage-event counts are published as the
                            // external values.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                val notifications =
                                    UsageEventCounter.countEventsLastWeek(payloadContext)
                                val engagements =
                                    UsageEventCounter.countShortSessionsLastWeek(payloadContext)
                                MsEntry.Last7DaysClicksExternal.setValue(
                                    payloadContext,
                                    engagements
                                )
                                MsEntry.Last7DaysNotificationsExternal.setValue(
                                    payloadContext,
                                    notifications
                                )
                            }
                        }
                    } finally {
                        results?.close()
                    }
                }
            } // 12 hour pulse

            // 24 hour pulses
            val lastAday = prefs.getInt("lastDayTasks",-1)
            val calendar = Calendar.getInstance()
            val today = calendar[Calendar.DAY_OF_YEAR]
            // A day change is detected by DAY_OF_YEAR, so the work runs once per calendar day in
            // the device's zone. The step from 365 to 1 at the new year also counts as a change.
            if(today != lastAday || force){
                JedAILogger.getLogger(DeepMs::class.java).info("new day pulse")
                prefs.edit { putInt("lastDayTasks", today) }
                // The worker takes its context and force flag from these static fields, so they
                // are set before the request is enqueued.
                Workers.OnceAdayWork.appContext = payloadContext.applicationContext
                Workers.OnceAdayWork.forceRefresh = force
                // From API 31 the request is expedited, and it falls back to regular work when the
                // expedited quota is used up.
                val request = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    OneTimeWorkRequest.Builder(Workers.OnceAdayWork::class.java)
                    .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    .build()
                }else{
                    OneTimeWorkRequest.Builder(Workers.OnceAdayWork::class.java)
                    .build()
                }
                // KEEP ensures only one daily work is queued
                WorkManager.getInstance(payloadContext)
                    .enqueueUniqueWork(
                        "OnceAday",
                        ExistingWorkPolicy.KEEP,
                        request
                    )
            }

            } finally {
                pulseLock.unlock()
            }
        } else  {
            // Another pulse is running. This one only makes sure the database instance exists.
            JedAILogger.getLogger(DeepMs::class.java).info("DeepPulse already running!!!")
            if(appContext!=null)
            {
                StatsDatabase.getInstance(appContext!!)
            }
        }
        // Runs after both branches, so the last pulse time moves forward even when this call found
        // pulseLock held.
        val prefs = payloadContext!!.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
        prefs.edit().putLong(lastPulseTimeKey, System.currentTimeMillis()).apply()
    }

    /**
     * Stores a notification for delayed delivery by the 1-minute block of runPulse. Returns false
     * without storing anything when start has not yet set appContext.
     */
    @JvmStatic
    fun setBestMomentNotificationData(data: Map<String, String>): Boolean {
        if(appContext != null)
        {
            NotificationStore.storeNotification(appContext!!.applicationContext, data)
            return true
        }
        return false
    }

    /**
     * Same storage as the overload above, but with an explicit context, so it works before start;
     * nothing is returned.
     */
    @JvmStatic
    fun setBestMomentNotificationData(context: Context, data: Map<String, String>) {
        NotificationStore.storeNotification(context.applicationContext, data)
    }

    /**
     * The callback receives overdue notifications from runPulse. Passing null means popped
     * notifications are only logged.
     */
    @JvmStatic
    fun setBestMomentCallback(callback: BestMomentInterface?) {
       NotificationStore.bestMomentCallback = callback
    }

    /**
     * Copies the names into a new set and saves it with commit, which finishes the write before
     * returning, and only then starts the scanner, so the names are already persisted when
     * scanning begins. A null context throws.
     */
    @JvmStatic
    fun startBleScan(context: Context?, names: java.util.ArrayList<String>) {
        val setToStore: MutableSet<String> = HashSet()
        for (name in names) {
            setToStore.add(name)
        }

        context!!.getApplicationContext()
            .getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putStringSet("ble_device_names", setToStore)
            .commit()
        BeaconScanReceiver.startScanning(context.getApplicationContext())
    }

    /**
     * Saves the pattern used for Wi-Fi device matching. Passing null to putString removes the key.
     */
    @JvmStatic
    fun startWifiDeviceFind(context: Context?, searchedDevice: String?) {
            context!!.getApplicationContext()
                .getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
                .edit()
                .putString("wifi_device_pattern", searchedDevice)
                .apply()
    }

    /**
     * An empty pattern is stored to end the search.
     */
    @JvmStatic
    fun stopWifiDeviceFind(context: Context?) {
         context!!.getApplicationContext()
                .getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
                .edit()
                .putString("wifi_device_pattern", "")
                .apply()
    }

    /**
     * Bluetooth counterpart of startWifiDeviceFind, writing bt_device_pattern.
     */
    @JvmStatic
    fun startBTDeviceFind(context: Context?, searchedDevice: String?) {
        context!!.getApplicationContext()
            .getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putString("bt_device_pattern", searchedDevice)
            .apply()
    }

    /**
     * Ends the Bluetooth search by storing an empty pattern.
     */
    @JvmStatic
    fun stopBTDeviceFind(context: Context?) {
        context!!.getApplicationContext()
            .getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putString("bt_device_pattern", "")
            .apply()
    }



    /**
     * Saves an empty name set with commit before stopping the scanner.
     */
    @JvmStatic
    fun stopBleScan(context: Context?) {
        val set : MutableSet<String> = HashSet()

        context!!.getApplicationContext()
            .getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putStringSet("ble_device_names", set)
            .commit()
        BeaconScanReceiver.stopScanning(context.getApplicationContext())
    }

    /**
     * Both values are published from the 1-minute block, which treats the stored duration as
     * seconds and adds it to the seconds until the start. A negative start leaves the timer
     * unpublished.
     */
    @JvmStatic
    fun setCustomMsTimer1(context: Context?, startMs: Long, durationMs: Long) {
        val prefs = context!!.getApplicationContext()
            .getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
        prefs.edit()
            .putLong("timer_1_start_ms", startMs)
            .apply()
        prefs.edit()
            .putLong("timer_1_duration_seconds", durationMs)
            .apply()
    }

    /**
     * The 1-minute block divides the stored duration by 60 and adds it to the minutes until the
     * start; a negative start leaves timer 2 unpublished.
     */
    @JvmStatic
    fun setCustomMsTimer2(context: Context?, startMs: Long, durationMs: Long) {
        val prefs = context!!.getApplicationContext()
            .getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
        prefs.edit()
            .putLong("timer_2_start_ms", startMs)
            .apply()
        prefs.edit()
            .putLong("timer_2_duration_seconds", durationMs)
            .apply()
    }

    /**
     * A non-null key turns on the hourly forecast fetch and summary in runHourPulse. null removes
     * the key and turns both off.
     */
    @JvmStatic
    fun setOpenWeatherApiKey(context: Context?, apiKey: String?) {
        context!!.getApplicationContext()
            .getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putString("UserDefinedWeatherApiKey", apiKey)
            .apply()
    }

    /**
     * Stores the given value under renewal_date. A null context throws.
     */
    @JvmStatic
    fun setRenewalDate(context: Context?, date: Long) {
        context!!.getApplicationContext()
            .getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putLong("renewal_date", date)
            .apply()
    }

    /**
     * Shifts wall-clock UTC milliseconds by the default zone's offset at this instant, daylight
     * saving included; in a zone at UTC+2 the result is 7,200,000 ms ahead. Local timestamps
     * written by this object, and several queries that compare against stored local times, use
     * this scale.
     */
    @JvmStatic
    fun currentLocalTimeMillis(): Long {
        return System.currentTimeMillis() + TimeZone.getDefault().getOffset(
            System.currentTimeMillis()
        )
    }

    /**
     * Tears down what initialize set up, under lifecycleLock so it cannot overlap a start. started
     * is cleared first so listeners stop acting. Receivers, sensor listeners, unique work, alarms,
     * monitors and discovery are then stopped. With shutdown, the preferences, four stored files
     * and the local database are also erased. Without appContext it only clears started.
     */
    @JvmStatic
    fun stopDeepMs(shutdown :Boolean )
    {
        if(appContext != null)
        {
            lifecycleLock.lock()
            try {
            // Stop listeners from firing:
            started = false
            JedAILogger.getLogger(DeepMs::class.java).info("DeepMs stop!!!")
            val prefs =
                appContext!!.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            // DeepMsStopped is the counterpart of the false value written by initialize.
            prefs?.edit()
                ?.putBoolean("DeepMsStopped", true)
                ?.apply()

            // Disable manifest receiver
            JedAILogger.getLogger(DeepMs::class.java).info("Disabling enabled manifest elements!!!")
            // Disabling the manifest receiver stops it from receiving broadcasts after the stop;
            // initialize enables it again.
            val receiver = ComponentName(appContext!!, AndroidIntents::class.java)
            appContext!!.packageManager.setComponentEnabledSetting(
                receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )

            // Before each unregister, the sensor manager and context on SensorListeners are
            // refreshed from appContext.
            SensorListeners.sensorManager =
                appContext!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
            SensorListeners.appContext = appContext!!.applicationContext
            SensorListeners.sensorManager!!.unregisterListener(SensorListeners.accelerometerListener)
            SensorListeners.sensorManager =
                appContext!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
            SensorListeners.appContext = appContext!!.applicationContext
            SensorListeners.sensorManager!!.unregisterListener(SensorListeners.lightListener)
            SensorListeners.sensorManager =
                appContext!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
            SensorListeners.appContext = appContext!!.applicationContext
            SensorListeners.sensorManager!!.unregisterListener(SensorListeners.proximityListener)

            Workers.OnceAdayWork.appContext = appContext!!.applicationContext
            Workers.OnceAdayWork.forceRefresh = false
            // Cancels, by unique name, the daily work and both pulse workers.
            WorkManager
                .getInstance(appContext!!)
                .cancelUniqueWork("OnceAday")

            WorkManager
                .getInstance(appContext!!)
                .cancelUniqueWork("PW_1")
            WorkManager
                .getInstance(appContext!!)
                .cancelUniqueWork("PW_2")

            // ---- Broadcast receivers unregister ----

            // Unregister intent receiver
            val receivername = AndroidIntents.receiver
            // unregisterReceiver throws when the receiver is not registered, so that case is
            // logged and the reference is still cleared.
            if (receivername != null) {
                try {
                    appContext!!.unregisterReceiver(receivername)
                } catch (ex: Exception) {
                    JedAILogger.getLogger(AndroidIntents::class.java)
                        .warning("Error Unregistering: $ex")
                }
                AndroidIntents.receiver = null
            }

            // Unregister install receiver
            val installer = EventReceiver.instance
            // The reference is cleared after unregistering; initialize creates a new instance when
            // it registers again.
            if (installer != null) {
                appContext!!.unregisterReceiver(installer)
                EventReceiver.instance = null
            }

            // Unregister wifi receiver:
            WifiNetworkMonitor.stopMonitoring()

            // Disposes network receivers
            ConnectionFlags.unregister(appContext!!)

            // Cancel alarms
            PeriodicTasks.cancel(appContext!!)

            // Remove appLifecycleObserver
            if(lifecycleObserver != null) {
                // Removal is posted to the main thread, matching how initialize added the
                // observer.
                Handler(Looper.getMainLooper()).post((Runnable {
                    lifecycleObserver!!.stopLifecycleThread()
                    ProcessLifecycleOwner.get().lifecycle
                        .removeObserver(lifecycleObserver!!)
                }))

            }


            Workers.OnceAdayWork.appContext = appContext!!.applicationContext
            Workers.OnceAdayWork.forceRefresh = false
            WorkManager
                .getInstance(appContext!!)
                .cancelUniqueWork("OnceAday")

            // Stop discovery
            DiscoveryManager.appContext = appContext!!.applicationContext
            // Discovery is halted through shared flags. Releasing the semaphore, when one exists,
            // frees a permit for whatever is waiting on it.
            MdnsReverseDns.enabled = false
            MdnsReverseDns.running = false
            DiscoveryState.active = false
            val currentSemaphore = DiscoveryManager.semaphore
            currentSemaphore?.release()
            // shutdown erases persistent state: every JemaDeepMs preference (interval markers,
            // statistics and settings alike), four stored files, and the local database contents.
            if(shutdown)
            {
                // Delete stored state
                prefs?.edit()
                    ?.clear()
                    ?.apply()
                ConfigLoader.deleteFile(appContext!!, "fenronor_lsh_model.bin")
                ConfigLoader.deleteFile(appContext!!, "fenronor_js_model.bin")
                ConfigLoader.deleteFile(appContext!!, "remote_config.bin")
                ConfigLoader.deleteFile(appContext!!, "merged_config.bin")

                // Delete database
                try {
                    // Failures while erasing the database are only logged, so the stop still
                    // completes.
                    StatsDatabase.getInstance(appContext!!).deleteAllDataAsync()
                    StatsDatabase.getInstance(appContext!!).eraseDbAsync(appContext!!)
                }catch(ex : Exception)
                {
                    JedAILogger.getLogger(DeepMs::class.java).info(ex.toString())
                }
            }

            JedAILogger.getLogger(DeepMs::class.java).info("DeepMs stopped!!!")
            } finally {
                lifecycleLock.unlock()
            }
        }

        // Cleared again outside the lock, so started is false even when appContext was null.
        started = false
    }

    /**
     * Every preference key used in this object lives in the private JemaDeepMs file returned here.
     */
    @JvmStatic
    fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
    }

    /**
     * Adds startup CPU milliseconds to a running sum. Once at least 86,400,000 ms (a day) has
     * passed since the window opened, it publishes the startup and process CPU shares and the
     * restart count, then resets the window. Example: 432,000 ms over 86,400,000 ms gives 0.5
     * percent. The first call, when CpuMillisSoFar is missing (-1), opens the window.
     */
    @JvmStatic
    fun updateCpuStats(context: Context, spent: Long) {
        val prefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
        var cpuMillisSoFar = prefs.getLong("CpuMillisSoFar", -1)
        if (cpuMillisSoFar == -1L) {
            prefs.edit().putLong("CpuMillisStartTime", System.currentTimeMillis()).apply()
            cpuMillisSoFar = 0
        }
        val cpuMillis = cpuMillisSoFar + spent
        prefs.edit().putLong("CpuMillisSoFar", cpuMillis).apply()
        val elapsed = System.currentTimeMillis() - prefs.getLong("CpuMillisStartTime", 0)
        val tempProcessTime = prefs.getLong("TempCpuStatProcessTime", 0)
        val processTime = prefs.getLong("CpuStatProcessTime", 0)
        val restarts = prefs.getLong("ProcessRestarts", 0)
        // Process time is the folded total from earlier processes plus the running process's
        // latest value, saved by runPulse.
        val totalProcessTime = processTime + tempProcessTime

        // Report once a day
        if (elapsed >= 86400000L) {
            val elapsedFloat = elapsed.toFloat()
            val lmsPercent = cpuMillis / elapsedFloat * 100.0f
            val processPercent = totalProcessTime / elapsedFloat * 100.0f
            JedAILogger.getLogger(DeepMs::class.java)
                .info("process time processing : $lmsPercent% / $processPercent% / $restarts")
            MsEntry.LmsCpuTimeLastDay.setValue(context, lmsPercent)
            MsEntry.ProcessCpuTimeLastDay.setValue(context, processPercent)
            MsEntry.ProcessRestartsLastDay.setValue(context, restarts)
            prefs.edit().putLong("CpuMillisSoFar", 0L).apply()
            prefs.edit().putLong("CpuStatProcessTime", 0L).apply()
            prefs.edit().putLong("CpuStatTotalTime", 0L).apply()
            prefs.edit().putLong("ProcessRestarts", 0L).apply()
            prefs.edit().putLong("CpuMillisStartTime", System.currentTimeMillis()).apply()
        }
    }

    /**
     * Publishes weekly and daily driving patterns and driver-type flags from the last 42 days,
     * then yesterday's driving duration. Without SdkPermissionsGranted it reads bt_data rows from
     * the local database; with it, vehicle activities from the SDK database. Both paths group
     * rides per day and per week, take medians of the weekly figures and extremes of start and end
     * times, and publish only when at least one week row was read.
     */
    @JvmStatic
    fun updateDrivingStats(context: Context) {

        val prefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
        val sdkGranted = prefs.getBoolean("SdkPermissionsGranted", false)
        if (!sdkGranted) {
            val db = StatsDatabase.getInstance(context)
            val heightArray = java.util.ArrayList<Double>()
            val ageArray = java.util.ArrayList<Double>()
            val slopeMArray = java.util.ArrayList<Double>()
            val cholesterolArray = java.util.ArrayList<Double>()
            val glucoseDArray = java.util.ArrayList<Double>()
            val tempArray = java.util.ArrayList<Double>()
            val stepCAway = java.util.ArrayList<Double>()
            val floorAboveGround = java.util.ArrayList<Double>()
            val walking = java.util.ArrayList<Double>()
            var visits: StatsDatabase.VisitStats? = null
            // Rows from bt_data with device_class 1032 and major_class 1024 lasting between 3
            // minutes and 4 hours, started in the 42 days before today's start. Week counts whole
            // weeks back from today's start: a ride 10 days ago falls in week 1. Days totalling 4
            // hours or more are dropped before the weekly step.
            val sql = """
                 WITH BtRides AS (
                     SELECT name,
                         timestamp_start,
                         timestamp_end,
                         CAST(STRFTIME('%H',timestamp_start/1000,'unixepoch') AS INTEGER) AS StartH,
                         CAST(STRFTIME('%M',timestamp_start/1000,'unixepoch') AS INTEGER) AS StartM,
                         CAST(STRFTIME('%H',timestamp_end/1000,'unixepoch') AS INTEGER) AS EndH,
                         CAST(STRFTIME('%M',timestamp_end/1000,'unixepoch') AS INTEGER) AS EndM,
                         CAST(STRFTIME('%J', timestamp_start/1000-12*60*60, 'unixepoch') AS INTEGER) StartDay,
                         CAST(STRFTIME('%J', timestamp_end/1000-12*60*60, 'unixepoch') AS INTEGER) EndDay,
                         (CAST(STRFTIME('%s','now','start of day') AS INTEGER) - CAST(STRFTIME('%s', timestamp_start/1000, 'unixepoch') AS INTEGER))/7/60/60/24 Week,
                         CAST(STRFTIME('%w', timestamp_start/1000, 'unixepoch') AS INTEGER) WeekDay,
                         (timestamp_end - timestamp_start) / 1000 AS DrivingTime
                     FROM bt_data
                     WHERE  
                         device_class=1032 AND major_class=1024 AND DrivingTime>3*60 AND DrivingTime<4*60*60
                         AND timestamp_start/1000>CAST(STRFTIME('%s','now','start of day') AS INTEGER)-42*24*60*60
                         AND timestamp_start/1000<CAST(STRFTIME('%s','now','start of day') AS INTEGER)),
                 DayStat AS (    
                        SELECT 
                            SUM(DrivingTime) DrivingTime1,
                            MIN(StartH*60*60+StartM*60) EarliestStart,
                            MAX(StartH*60*60+StartM*60) LatestStart,
                            MIN(EndH*60*60+EndM*60) EarliestEnd,
                            MAX(EndH*60*60+EndM*60) LatestEnd,
                            COUNT(*) as NumRides,
                            Week,
                            WeekDay
                        FROM BtRides
                        GROUP BY StartDay),
                        
                        WeekStat AS (    
                        SELECT 
                            AVG(DrivingTime1) DrivingTimeDaily,
                            AVG(NumRides)    NumRidesDaily,
                            SUM(DrivingTime1) DrivingTimeWeekly,
                            MIN(EarliestStart) EarliestStart,
                            MAX(LatestStart) LatestStart,
                            MIN(EarliestEnd) EarliestEnd,
                            MAX(LatestEnd) LatestEnd,
                            SUM(NumRides) NumRidesWeekly,
                            COUNT(*) NumDaysWeekly,
                            Week
                        FROM DayStat 
                        WHERE DrivingTime1<4*60*60 
                        GROUP BY Week) 
                        
                        SELECT * FROM WeekStat
                 """.trimIndent()
            var cursor: Cursor? = null
            try {
                cursor = db.rawQuery2(sql)
                if (cursor != null && cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        // WeekStat columns 0 to 8 go into the nine lists in SELECT order: daily
                        // drive time, daily rides, weekly drive time, earliest start, latest
                        // start, earliest end, latest end, weekly rides, days per week. Column 9
                        // is Week.
                        heightArray.add(cursor.getDouble(0))
                        ageArray.add(cursor.getDouble(1))
                        slopeMArray.add(cursor.getDouble(2))
                        cholesterolArray.add(cursor.getDouble(3))
                        glucoseDArray.add(cursor.getDouble(4))
                        tempArray.add(cursor.getDouble(5))
                        stepCAway.add(cursor.getDouble(6))
                        floorAboveGround.add(cursor.getDouble(7))
                        walking.add(cursor.getDouble(8))
                        val message = """
                            week:${cursor.getLong(9)}
                            DrivingTimeDaily:${cursor.getDouble(0)}
                            NumRidesDaily:${cursor.getDouble(1)}
                            DrivingTimeWeekly:${cursor.getDouble(2)}
                            NumRidesWeekly:${cursor.getDouble(7)}
                            NumDaysWeekly${cursor.getDouble(8)}
                            """.trimIndent()
                        // Stopping at position count-2 means the final row is never collected;
                        // with 6 week rows, rows 0 to 4 are kept. A single row is collected before
                        // the loop ends.
                        JedAILogger.getLogger(StatsDatabase::class.java)
                            .info(message)

                        // break point if too long history
                        if (cursor.position >= cursor.count - 2) {
                            val breaking = "Breaking drive history " + cursor.count + " - " + cursor.position
                            JedAILogger.getLogger(StatsDatabase::class.java).info(breaking)
                            break
                        }
                    }
                    // Medians describe the typical week, while start and end times use the minimum
                    // or maximum across weeks. Daily values are rounded, weekly values truncated
                    // by toLong.
                    visits = StatsDatabase.VisitStats()
                    visits.firstSeen = Math.round(ArrayStats.medianDouble(heightArray)) //dailyDriveTime
                    visits.lastSeen = Math.round(ArrayStats.medianDouble(ageArray)) // daily rides
                    visits.visitCount = ArrayStats.medianDouble(slopeMArray).toLong() // weekly drive
                    visits.totalDuration = ArrayStats.medianDouble(floorAboveGround).toLong() // weekly rides
                    visits.longestVisit = ArrayStats.medianDouble(walking).toLong() // week days
                    visits.morningCount = ArrayStats.minValue(cholesterolArray).toLong() // early start
                    visits.eveningCount = ArrayStats.minValue(tempArray).toLong() // early end
                    visits.weekendCount = ArrayStats.maxValue(glucoseDArray).toLong() // late start
                    visits.nightCount = ArrayStats.maxValue(stepCAway).toLong() // late end
                    val message = """
                           dailyDriveTime:${visits.firstSeen}
                           dailyrides:${visits.lastSeen}
                           weeklyDriveTime:${visits.visitCount}
                           weeklyRides:${visits.totalDuration}
                           weeklyDays:${visits.longestVisit}
                           """.trimIndent()
                    JedAILogger.getLogger(StatsDatabase::class.java)
                        .info(message)
                }
            } catch (e: Exception) {
                JedAILogger.getLogger(StatsDatabase::class.java).warning(e.toString())
            } finally {
                cursor?.close()
            }
            var dailyDriveTime = 0L
            var dailyRides = 0L
            var weeklyDriveTime = 0L
            var weeklyRides = 0L
            var weeklyDays = 0L
            var earliestStart = 0L
            var earliestEnd = 0L
            var latestStart = 0L
            var latestEnd = 0L
            if (visits != null) {
                dailyDriveTime = visits.firstSeen
                dailyRides = visits.lastSeen
                weeklyDriveTime = visits.visitCount
                weeklyRides = visits.totalDuration
                weeklyDays = visits.longestVisit
                earliestStart = visits.morningCount
                earliestEnd = visits.eveningCount
                latestStart = visits.weekendCount
                latestEnd = visits.nightCount

                // Set values while driving:
                if (weeklyDriveTime < 172800) MsEntry.DrivingDurationWeekly.setValue(context, weeklyDriveTime)
                // Weekly duration is published only below 172,800 s (48 hours). The daily and
                // count values are published unconditionally.
                MsEntry.DrivingDurationDaily.setValue(context, dailyDriveTime)
                MsEntry.DrivingDaysWeekly.setValue(context, weeklyDays)
                MsEntry.DrivingEventsWeekly.setValue(context, weeklyRides)
                MsEntry.DrivingEventsDaily.setValue(context, dailyRides)

                // Driver types:
                val isHeavy = MsEntry.IsHeavyDriver
                // Heavy and light both start as unknown. Heavy needs at least 4 days and over
                // 18,000 s (5 hours) a week, e.g. 5 days and 20,000 s. Otherwise light needs under
                // 1,800 s per driving day, e.g. 3 days and 3,600 s gives 1,200. A case such as 3
                // days and 9,000 s stays unknown.
                isHeavy.setValue(context, MsList.DeepUnknown)
                val isLight = MsEntry.IsLightDriver
                isLight.setValue(context, MsList.DeepUnknown)
                if (weeklyDays >= 4 && weeklyDriveTime > (5*60*60)) {
                    isHeavy.setValue(context, MsList.DeepTrue)
                    isLight.setValue(context, MsList.DeepFalse)
                }else if (weeklyDays > 0 && weeklyDriveTime / weeklyDays < (30*60)) {
                    isLight.setValue(context, MsList.DeepTrue)
                    isHeavy.setValue(context, MsList.DeepFalse)
                }
                val isCasual = MsEntry.IsCasualDriver
                isCasual.setValue(context, MsList.DeepUnknown)
                // Casual means driving on 1 or 2 days in the typical week; 0 days gives false.
                if (weeklyDays < 3 && weeklyDays > 0) {
                    isCasual.setValue(context, MsList.DeepTrue)
                }else{
                    isCasual.setValue(context, MsList.DeepFalse)
                }

                val isEarly = MsEntry.IsEarlyDriver
                isEarly.setValue(context, MsList.DeepFalse)
                // Early means the earliest start falls strictly between 04:00 (14,400 s) and 07:00
                // (25,200 s).
                if (earliestStart < 7 * 60 * 60 && earliestStart > 4 * 60 * 60) {
                    isEarly.setValue(context, MsList.DeepTrue)
                }
                val isNight = MsEntry.IsNightDriver
                isNight.setValue(context, MsList.DeepFalse)

                // Any start or end after 21:00 or before 04:00 marks a night driver; a latest end
                // of 22:10 (79,800 s) is enough.
                if (latestStart > 21 * 60 * 60
                    || earliestStart < 4 * 60 * 60
                    || latestEnd > 21 * 60 * 60
                    || earliestEnd < 4 * 60 * 60
                ) {
                    isNight.setValue(context, MsList.DeepTrue)
                }
                val isCommuter = MsEntry.IsCommutingDriver
                isCommuter.setValue(context, MsList.DeepFalse)

                // All conditions:
                if (weeklyDays > 3) {
                    // 2 rides per day
                    if (dailyRides >= 2) {
                        // Commuting needs more than 3 driving days, at least 2 rides a day, a
                        // first start before 11:00 and a last end after 15:00; failing any of
                        // these leaves it false.
                        if (earliestStart < 11 * 60 * 60) {
                            if (latestEnd > 15 * 60 * 60) {
                                isCommuter.setValue(context, MsList.DeepTrue)
                            }
                        }
                    }
                }
            }

        }else{
            // Mirrors the path above, but reads vehicle activities. Its WeekStat has
            // DrivingDistanceWeekly as column 3, so each later column index is one higher and
            // column 3 is not collected.
            val db = JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper.readableDatabaseSafe
            if(db != null)
            {
                val heightArray = java.util.ArrayList<Double>()
                val ageArray = java.util.ArrayList<Double>()
                val slopeMArray = java.util.ArrayList<Double>()
                val cholesterolArray = java.util.ArrayList<Double>()
                val glucoseDArray = java.util.ArrayList<Double>()
                val tempArray = java.util.ArrayList<Double>()
                val stepCAway = java.util.ArrayList<Double>()
                val floorAboveGround = java.util.ArrayList<Double>()
                val walking = java.util.ArrayList<Double>()
                var visits: LocationAccumulator.DriveStats? = null
                // Activities of type 4 with vehicle type 1 or 2 in the same 42-day window. Here
                // DayStat applies no per-day duration limit before the weekly step.
                val sql = """
                WITH Drives AS (
                    SELECT 
                        _id, 
                        StartTimestampLocal,
                        StopTimestampLocal,
                        CAST(STRFTIME('%H',StartTimestampLocal/1000,'unixepoch') AS INTEGER) AS StartH,
                        CAST(STRFTIME('%M',StartTimestampLocal/1000,'unixepoch') AS INTEGER) AS StartM,
                        CAST(STRFTIME('%H',StopTimestampLocal/1000,'unixepoch') AS INTEGER) AS EndH,
                        CAST(STRFTIME('%M',StopTimestampLocal/1000,'unixepoch') AS INTEGER) AS EndM,
                        CAST(STRFTIME('%J', StartTimestampLocal/1000-12*60*60, 'unixepoch') AS INTEGER) StartDay,
                        CAST(STRFTIME('%J', StopTimestampLocal/1000-12*60*60, 'unixepoch') AS INTEGER) EndDay,
                        (CAST(STRFTIME('%s','now','start of day') AS INTEGER) - CAST(STRFTIME('%s', StartTimestampLocal/1000, 'unixepoch') AS INTEGER))/7/60/60/24 Week,
                        CAST(STRFTIME('%w', StartTimestampLocal/1000, 'unixepoch') AS INTEGER) WeekDay,
                        VehicleType,
                        (StopTimestamp - StartTimestamp) / 1000 AS DrivingTime,
                        Distance DrivingDistance
                    FROM Activity
                    WHERE ActivityType == 4 AND (VehicleType==2 OR VehicleType==1)
                         AND StartTimestampLocal/1000>CAST(STRFTIME('%s','now','start of day') AS INTEGER)-42*24*60*60
                         AND StartTimestampLocal/1000<CAST(STRFTIME('%s','now','start of day') AS INTEGER)    ORDER BY _id),
                    
                    DayStat AS (    
                        SELECT 
                            SUM(DrivingTime) DrivingTime,
                            SUM(DrivingDistance) DrivingDistance,
                            MIN(StartH*60*60+StartM*60) EarliestStart,
                            MAX(StartH*60*60+StartM*60) LatestStart,
                            MIN(EndH*60*60+EndM*60) EarliestEnd,
                            MAX(EndH*60*60+EndM*60) LatestEnd,
                            COUNT(*) as NumRides,
                            Week,
                            WeekDay
                        FROM Drives
                        GROUP BY StartDay),
                        
                        WeekStat AS (    
                        SELECT 
                            AVG(DrivingTime) DrivingTimeDaily,
                            AVG(NumRides)    NumRidesDaily,
                            SUM(DrivingTime) DrivingTimeWeekly,
                            SUM(DrivingDistance) DrivingDistanceWeekly,
                            MIN(EarliestStart) EarliestStart,
                            MAX(LatestStart) LatestStart,
                            MIN(EarliestEnd) EarliestEnd,
                            MAX(LatestEnd) LatestEnd,
                            SUM(NumRides) NumRidesWeekly,
                            COUNT(*) NumDaysWeekly,
                            Week
                        FROM DayStat
                        GROUP BY Week)
                        
                        SELECT * FROM WeekStat
                 """.trimIndent()
                var cursor: Cursor? = null
                try {
                    cursor = LocationAccumulator.runQuery(db, sql)
                    if (cursor != null && cursor.count > 0) {
                        while (cursor.moveToNext()) {
                            heightArray.add(cursor.getDouble(0))
                            ageArray.add(cursor.getDouble(1))
                            slopeMArray.add(cursor.getDouble(2))
                            cholesterolArray.add(cursor.getDouble(4))
                            glucoseDArray.add(cursor.getDouble(5))
                            tempArray.add(cursor.getDouble(6))
                            stepCAway.add(cursor.getDouble(7))
                            floorAboveGround.add(cursor.getDouble(8))
                            walking.add(cursor.getDouble(9))
                            val message = """
                                    week:${cursor.getLong(10)}
                                    DrivingTimeDaily:${cursor.getDouble(0)}
                                    NumRidesDaily:${cursor.getDouble(1)}
                                    DrivingTimeWeekly:${cursor.getDouble(2)}
                                    NumRidesWeekly:${cursor.getDouble(8)}
                                    NumDaysWeekly${cursor.getDouble(9)}
                                    """.trimIndent()
                            JedAILogger.getLogger(LocationAccumulator::class.java)
                                .info(message)

                            // break point if too long history
                            if (cursor.position >= cursor.count - 2) {
                                val breaking = "Breaking drive history " + cursor.count + " - " + cursor.position
                                JedAILogger.getLogger(LocationAccumulator::class.java).info(breaking)
                                break
                            }
                        }
                        visits = LocationAccumulator.DriveStats()
                        visits.dailyDriveTime = Math.round(ArrayStats.medianDouble(heightArray)) //dailyDriveTime
                        visits.dailyRides = Math.round(ArrayStats.medianDouble(ageArray)) // daily rides
                        visits.weeklyDriveTime = ArrayStats.medianDouble(slopeMArray).toLong() // weekly drive
                        visits.weeklyRides = ArrayStats.medianDouble(floorAboveGround).toLong() // weekly rides
                        visits.weeklyDays = ArrayStats.medianDouble(walking).toLong() // week days
                        visits.earliestStart = ArrayStats.minValue(cholesterolArray).toLong() // early start
                        visits.earliestEnd = ArrayStats.minValue(tempArray).toLong() // early end
                        visits.latestStart = ArrayStats.maxValue(glucoseDArray).toLong() // late start
                        visits.latestEnd = ArrayStats.maxValue(stepCAway).toLong() // late end
                        val message = """
                           dailyDriveTime:${visits.dailyDriveTime}
                           dailyrides:${visits.dailyRides}
                           weeklyDriveTime:${visits.weeklyDriveTime}
                           weeklyRides:${visits.weeklyRides}
                           weeklyDays:${visits.weeklyDays}
                           """.trimIndent()
                        JedAILogger.getLogger(LocationAccumulator::class.java)
                            .info(message)
                    }
                } finally {
                    cursor?.close()
                }
                var dailyDriveTime = 0L
                var dailyRides = 0L
                var weeklyDriveTime = 0L
                var weeklyRides = 0L
                var weeklyDays = 0L
                var earliestStart = 0L
                var earliestEnd = 0L
                var latestStart = 0L
                var latestEnd = 0L
                if (visits != null) {
                    dailyDriveTime = visits.dailyDriveTime
                    dailyRides = visits.dailyRides
                    weeklyDriveTime = visits.weeklyDriveTime
                    weeklyRides = visits.weeklyRides
                    weeklyDays = visits.weeklyDays
                    earliestStart = visits.earliestStart
                    earliestEnd = visits.earliestEnd
                    latestStart = visits.latestStart
                    latestEnd = visits.latestEnd

                    // Set values while driving:
                    if (weeklyDriveTime < 172800) MsEntry.DrivingDurationWeekly.setValue(context, weeklyDriveTime)
                    MsEntry.DrivingDurationDaily.setValue(context, dailyDriveTime)
                    MsEntry.DrivingDaysWeekly.setValue(context, weeklyDays)
                    MsEntry.DrivingEventsWeekly.setValue(context, weeklyRides)
                    MsEntry.DrivingEventsDaily.setValue(context, dailyRides)

                    // Driver types:
                    val isHeavy = MsEntry.IsHeavyDriver
                    // The publishing thresholds and driver-type rules below are the same as in the
                    // local-database path.
                    isHeavy.setValue(context, MsList.DeepUnknown)
                    val isLight = MsEntry.IsLightDriver
                    isLight.setValue(context, MsList.DeepUnknown)
                    if (weeklyDays >= 4 && weeklyDriveTime > (5*60*60)) {
                        isHeavy.setValue(context, MsList.DeepTrue)
                        isLight.setValue(context, MsList.DeepFalse)
                    }else if (weeklyDays > 0 && weeklyDriveTime / weeklyDays < (30*60)) {
                        isLight.setValue(context, MsList.DeepTrue)
                        isHeavy.setValue(context, MsList.DeepFalse)
                    }
                    val isCasual = MsEntry.IsCasualDriver
                    isCasual.setValue(context, MsList.DeepUnknown)
                    if (weeklyDays < 3 && weeklyDays > 0) {
                        isCasual.setValue(context, MsList.DeepTrue)
                    }else{
                        isCasual.setValue(context, MsList.DeepFalse)
                    }

                    val isEarly = MsEntry.IsEarlyDriver
                    isEarly.setValue(context, MsList.DeepFalse)
                    if (earliestStart < 7 * 60 * 60 && earliestStart > 4 * 60 * 60) {
                        isEarly.setValue(context, MsList.DeepTrue)
                    }
                    val isNight = MsEntry.IsNightDriver
                    isNight.setValue(context, MsList.DeepFalse)

                    if (latestStart > 21 * 60 * 60
                        || earliestStart < 4 * 60 * 60
                        || latestEnd > 21 * 60 * 60
                        || earliestEnd < 4 * 60 * 60
                    ) {
                        isNight.setValue(context, MsList.DeepTrue)
                    }
                    val isCommuter = MsEntry.IsCommutingDriver
                    isCommuter.setValue(context, MsList.DeepFalse)

                    // All conditions:
                    if (weeklyDays > 3) {
                        // 2 rides per day
                        if (dailyRides >= 2) {
                            if (earliestStart < 11 * 60 * 60) {
                                if (latestEnd > 15 * 60 * 60) {
                                    isCommuter.setValue(context, MsList.DeepTrue)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Yesterday driving duration:
        //----------------------------------------------------------------------------------------
        val db = JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper.readableDatabaseSafe
        // -1 means no SDK drive was found for yesterday.
        var shortestDrive : Long= -1
        if(db != null)
        {
            // Covers activities started in the two days before today's start, grouped by the same
            // day number, and keeps only the day equal to today minus one. DayStat puts today at
            // index 0, summed DrivingTime at 2, distance at 3, ride count at 8, Week at 9 and
            // WeekDay at 10.
            val yesterday = "WITH Drives AS (\n" +
                    "    SELECT \n" +
                    "        _id, \n" +
                    "        StartTimestampLocal,\n" +
                    "        StopTimestampLocal,\n" +
                    "        CAST(STRFTIME('%H',StartTimestampLocal/1000,'unixepoch') AS INTEGER) AS StartH,\n" +
                    "        CAST(STRFTIME('%M',StartTimestampLocal/1000,'unixepoch') AS INTEGER) AS StartM,\n" +
                    "        CAST(STRFTIME('%H',StopTimestampLocal/1000,'unixepoch') AS INTEGER) AS EndH,\n" +
                    "        CAST(STRFTIME('%M',StopTimestampLocal/1000,'unixepoch') AS INTEGER) AS EndM,\n" +
                    "        CAST(STRFTIME('%J', StartTimestampLocal/1000-12*60*60, 'unixepoch') AS INTEGER) StartDay,\n" +
                    "        CAST(STRFTIME('%J', StopTimestampLocal/1000-12*60*60, 'unixepoch') AS INTEGER) EndDay,\n" +
                    "        (CAST(STRFTIME('%s','now','start of day') AS INTEGER) - CAST(STRFTIME('%s', StartTimestampLocal/1000, 'unixepoch') AS INTEGER))/7/60/60/24 Week,\n" +
                    "        CAST(STRFTIME('%w', StartTimestampLocal/1000, 'unixepoch') AS INTEGER) WeekDay,\n" +
                    "        CAST(STRFTIME('%J', 'now', '-12 hours') AS INTEGER) today, \n" +
                    "        VehicleType,\n" +
                    "        (StopTimestamp - StartTimestamp) / 1000 AS DrivingTime,\n" +
                    "        Distance DrivingDistance\n" +
                    "    FROM Activity\n" +
                    "    WHERE ActivityType == 4 AND (VehicleType==2 OR VehicleType==1)\n" +
                    "         AND StartTimestampLocal/1000>CAST(STRFTIME('%s','now','start of day') AS INTEGER)-2*24*60*60\n" +
                    "         AND StartTimestampLocal/1000<CAST(STRFTIME('%s','now','start of day') AS INTEGER)    ORDER BY _id),\n" +
                    "    \n" +
                    "    DayStat AS (    \n" +
                    "        SELECT \n" +
                    "            today, \n" +
                    "            startDay, \n" +
                    "            SUM(DrivingTime) DrivingTime,\n" +
                    "            SUM(DrivingDistance) DrivingDistance,\n" +
                    "            MIN(StartH*60*60+StartM*60) EarliestStart,\n" +
                    "            MAX(StartH*60*60+StartM*60) LatestStart,\n" +
                    "            MIN(EndH*60*60+EndM*60) EarliestEnd,\n" +
                    "            MAX(EndH*60*60+EndM*60) LatestEnd,\n" +
                    "            COUNT(*) as NumRides,\n" +
                    "            Week,\n" +
                    "            WeekDay\n" +
                    "        FROM Drives\n" +
                    "        GROUP BY StartDay) \n" +
                    "        \n" +
                    "        SELECT * FROM DayStat WHERE today-1=startDay"
            var yesterdayStats: Cursor? = null
            try {
                yesterdayStats = LocationAccumulator.runQuery(db, yesterday)
                if (yesterdayStats != null && yesterdayStats.getCount() > 0) {
                    while (yesterdayStats.moveToNext()) {
                        shortestDrive = yesterdayStats.getLong(2)
                        val driveDistance = yesterdayStats.getLong(3)
                        val numberOfDrives = yesterdayStats.getLong(8)
                        val calculation = "week:" + yesterdayStats.getLong(9) +
                                "\nDrivingTimeDaily:" + shortestDrive + "\nNumRidesDaily:" +
                                numberOfDrives + "\nweekday:" + yesterdayStats.getLong(10) + "\ndriveDistance:" + driveDistance
                        JedAILogger.getLogger(LocationAccumulator::class.java)
                            .info(calculation)
                    }
                }
            } finally {
                yesterdayStats?.close()
            }
        }
        //----------------------------------------------------------------------------------------
        val driveDuration = StatsDatabase.getInstance(context).getDrivingTimeDaily()
        // The larger of the SDK value and the local database's daily figure is used. It is
        // published only between 0 and 14,400 s (4 hours).
        val DrivingDurationYesterday = Math.max(shortestDrive, driveDuration)

        // Reasonable drive detected (less than 4 hours):
        if (DrivingDurationYesterday >= 0 && DrivingDurationYesterday < 4 * 60 * 60) {
            // Outside that range DrivingDurationYesterday keeps its previous value.
            MsEntry.DrivingDurationYesterday.setValue(context, DrivingDurationYesterday)
        }

    }

    /**
     * Estimates time spent at home and at work, and publishes it together with detection flags.
     * Without SdkPermissionsGranted the local database computes both. With it, SDK visits to
     * places typed my_home and my_work over the last 30 days are split into time windows by
     * StatsDatabase.countOverlapSeconds. Durations of a full day or more are not published. It
     * ends by refreshing the stored home location and work address.
     */
    @JvmStatic
    fun updateHomeWorkStats(context: Context, force: Boolean) {

        // -- Get home duration with location history
        val prefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
        val sdkGranted = prefs.getBoolean("SdkPermissionsGranted", false)

        // Update variables
        StatsDatabase.getInstance(context).updateHomeWifiAddresses(context)
        StatsDatabase.getInstance(context).updateWorkWifiAddresses(context)
        val cal = Calendar.getInstance()
        val currWeekDay = cal[Calendar.DAY_OF_WEEK]

        var dayHistory: StatsDatabase.HomeDurations? = null
        var workhistory: StatsDatabase.WorkDurations? = null
        // Sdk orientation
        var homeHistory: LocationAccumulator.HomeStats? = null
        var workHistory: LocationAccumulator.WorkStats? = null

        // Home and work history
        if (!sdkGranted) {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives the 0 (Sunday) to 6
            // numbering of SQLite's %w used in these queries.
            StatsDatabase.getInstance(context).updateCommuteTimes(context, (currWeekDay-1))
            dayHistory = StatsDatabase.getInstance(context).computeHomeDurations( context)
            workhistory = StatsDatabase.getInstance(context).computeWorkDurations(context)
        }else{
            LocationAccumulator.updateDayOfWeek(context, currWeekDay)
        }

        // History
        if(sdkGranted) {
            //---------------------
            // Work history
            //---------------------
            val db =
                JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper.readableDatabaseSafe
            if (db != null) {
                // Splits each work visit into entry and exit hour and minute, day numbers and
                // entry weekday. Visits must have ended within the last 2,592,000,000 ms (30
                // days). Column 7 is the earliest EnterTimestampLocal of all visits and measures
                // how much history exists.
                val wrangled = "WITH workVisit AS (\n" +
                    "    SELECT \n" +
                    "           CAST(STRFTIME('%H',EnterTimestampLocal/1000,'unixepoch') AS INTEGER) AS inWorkH,\n" +
                    "           CAST(STRFTIME('%M',EnterTimestampLocal/1000,'unixepoch') AS INTEGER) AS inWorkM,\n" +
                    "           CAST(STRFTIME('%H',ExitTimestampLocal/1000,'unixepoch') AS INTEGER) AS outWorkH,\n" +
                    "           CAST(STRFTIME('%M',ExitTimestampLocal/1000,'unixepoch') AS INTEGER) AS outWorkM,\n" +
                    "           CAST(STRFTIME('%J', EnterTimestampLocal/1000-12*60*60, 'unixepoch') AS INTEGER) dayStart,\n" +
                    "           CAST(STRFTIME('%J', ExitTimestampLocal/1000-12*60*60, 'unixepoch') AS INTEGER) dayEnd,\n" +
                    "           CAST(STRFTIME('%w', EnterTimestampLocal/1000, 'unixepoch') AS INTEGER) weekDayStart\n" +
                    "    FROM Visit v LEFT JOIN VisitedPois vp on vp._id=v.PoiId\n" +
                    "    WHERE \n" +
                    "        vp.Type='my_work'\n" +
                    String.format(
                        "        AND ExitTimestampLocal>%s\n",
                        System.currentTimeMillis() - 2592000000L
                    ) +
                    "), \n" +
                    " Stats AS ( \n" +
                    "SELECT \n" +
                    "   (SELECT MIN(EnterTimestampLocal) FROM Visit) startDate) \n" +
                    "SELECT *,startDate FROM workVisit,stats\n"
                val weekDaysWorkWeek = java.util.ArrayList<Int>()
                val weekDaysWeekend = java.util.ArrayList<Int>()
                // Weekend days are the two SQLite weekday numbers reported by JedAIWeekData; the
                // other five form the work week.
                val startWeekEnd = JedAIWeekData.getInstance().sqLiteWeekendBegin
                val stopWeekEnd = JedAIWeekData.getInstance().sqLiteWeekendEnd
                var weekDay = 0
                while (weekDay < 7) {
                    if (weekDay == startWeekEnd || weekDay == stopWeekEnd) {
                        weekDaysWeekend.add(weekDay)
                    } else {
                        weekDaysWorkWeek.add(weekDay)
                    }
                    weekDay = weekDay + 1
                }
                var readWork: Cursor? = null
                var spentOnWeekDays: Long = 0
                var spentOnWeekEnds: Long = 0
                var workSince : Long = 0
                try {
                    readWork = LocationAccumulator.runQuery(db, wrangled)
                    if (readWork != null && readWork.count > 0) {
                        while (readWork.moveToNext()) {
                            val inHourWork = readWork.getLong(0)
                            val inMinWork = readWork.getLong(1)
                            val outHourWork = readWork.getLong(2)
                            val outMinWork = readWork.getLong(3)
                            val dayStart = readWork.getLong(4)
                            val dayEnd = readWork.getLong(5)
                            val weekDayStart = readWork.getLong(6)
                            val inWorkSec = inHourWork * 60 * 60 + inMinWork * 60
                            val outWorkSec = outHourWork * 60 * 60 + outMinWork * 60
                            workSince = readWork.getLong(7)
                            val inOutDayDuration = dayEnd - dayStart
                            // Each visit adds its overlap with the whole day (0 to 86,400 s) on
                            // work-week days and on weekend days, counted separately.
                            spentOnWeekDays += StatsDatabase.countOverlapSeconds(
                                inWorkSec, outWorkSec, inOutDayDuration, weekDayStart.toInt(), 0L,
                                86400L, weekDaysWorkWeek
                            )
                            spentOnWeekEnds += StatsDatabase.countOverlapSeconds(
                                inWorkSec, outWorkSec, inOutDayDuration, weekDayStart.toInt(), 0L,
                                86400L, weekDaysWeekend
                            )
                        } // While
                        // Days of history since the earliest visit, capped at 30. With fewer than
                        // 7 days, no work estimate is made.
                        val days = (System.currentTimeMillis() - workSince) / 24 / 3600 / 1000
                        val msg = "Total days in history:" + days
                        JedAILogger.getLogger(LocationAccumulator::class.java).info(msg)

                        // Up to one month
                        val total = Math.min(days, 30L)

                        if (total >= 7) {
                            workHistory = LocationAccumulator.WorkStats()
                            // Totals become per-day averages for each kind of day: 900,000 s over
                            // 30 days gives 900,000 / 30 * 7 / 5 = 42,000 s per weekday. The
                            // integer divisions run left to right.
                            workHistory.weekdayDuration = spentOnWeekDays / total * 7 / 5
                            workHistory.weekendDuration = spentOnWeekEnds / total * 7 / 2
                        }
                    }
                } finally {
                    readWork?.close()
                }
                JedAILogger.getLogger(LocationAccumulator::class.java)
                    .info(" Total Work Duration week work:" + spentOnWeekDays / 3600f)
                JedAILogger.getLogger(LocationAccumulator::class.java)
                    .info(" Total Work Duration week end :" + spentOnWeekEnds / 3600f)
            }

            //---------------------
            // Home history
            //---------------------
            val db2 =
                JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper.readableDatabaseSafe
            if (db2 != null) {
                val wrangled = "WITH homeVisit AS (\n" +
                    "    SELECT            CAST(STRFTIME('%H',EnterTimestampLocal/1000,'unixepoch') AS INTEGER) AS inHomeH,\n" +
                    "           CAST(STRFTIME('%M',EnterTimestampLocal/1000,'unixepoch') AS INTEGER) AS inHomeM,\n" +
                    "           CAST(STRFTIME('%H',ExitTimestampLocal/1000,'unixepoch') AS INTEGER) AS outHomeH,\n" +
                    "           CAST(STRFTIME('%M',ExitTimestampLocal/1000,'unixepoch') AS INTEGER) AS outHomeM,\n" +
                    "           CAST(STRFTIME('%J', EnterTimestampLocal/1000-12*60*60, 'unixepoch') AS INTEGER) dayStart,\n" +
                    "           CAST(STRFTIME('%J', ExitTimestampLocal/1000-12*60*60, 'unixepoch') AS INTEGER) dayEnd,\n" +
                    "           CAST(STRFTIME('%w', EnterTimestampLocal/1000, 'unixepoch') AS INTEGER) weekDayStart\n" +
                    "    FROM Visit v LEFT JOIN VisitedPois vp on vp._id=v.PoiId\n" +
                    "    WHERE \n" +
                    "        vp.Type='my_home'\n" +
                    String.format(
                        "        AND ExitTimestampLocal>%s\n",
                        System.currentTimeMillis() - 2592000000L
                    ) +
                    "), \n" +
                    " Stats AS ( \n" +
                    "SELECT \n" +
                    "   (SELECT MIN(EnterTimestampLocal) FROM Visit) startDate) \n" +
                    "SELECT *,startDate FROM homeVisit,Stats\n"
                val weekDaysWorkWeek = java.util.ArrayList<Int>()
                val weekDaysWeekend = java.util.ArrayList<Int>()
                // days holds all seven weekday numbers and is used for the whole-week total.
                val days = java.util.ArrayList<Int>()

                val startWeekEnd : Int = JedAIWeekData.getInstance().sqLiteWeekendBegin
                val stopWeekEnd : Int = JedAIWeekData.getInstance().sqLiteWeekendEnd
                var weekDay = 0
                while (weekDay < 7) {
                    // Add days to appropriate lists
                    if (weekDay != startWeekEnd && weekDay != stopWeekEnd) weekDaysWorkWeek.add(weekDay)
                    else weekDaysWeekend.add(weekDay)
                    days.add(weekDay)
                    weekDay = weekDay + 1
                }
                var summary: Cursor? = null
                var spenttime: Long = 0
                var spentOnWeekDays: Long = 0
                var spentOnWeekEnds: Long = 0
                var spentOnWeekEvenings: Long = 0

                try {
                    summary = LocationAccumulator.runQuery(db2, wrangled)
                    if (summary != null && summary.count > 0) {
                        var sinceVisit:Long = 0
                        while (summary.moveToNext()) {
                            val inHour = summary.getLong(0)
                            val inMin = summary.getLong(1)
                            val outHour = summary.getLong(2)
                            val outMin = summary.getLong(3)
                            val dayStart = summary.getLong(4)
                            val dayEnd = summary.getLong(5)
                            val weekday = summary.getLong(6)
                            val homestart = inHour * 60 * 60 + inMin * 60
                            val homeend = outHour * 60 * 60 + outMin * 60
                            sinceVisit = summary.getLong(7)
                            val homeduration = dayEnd - dayStart
                            // Weekdays 09:00-17:00
                            spentOnWeekDays += StatsDatabase.countOverlapSeconds(
                                homestart, homeend, homeduration, weekday.toInt(), 32400L,
                                61200L, weekDaysWorkWeek
                            )
                            // Weekends 09:00-17:00
                            spentOnWeekEnds += StatsDatabase.countOverlapSeconds(
                                homestart, homeend, homeduration, weekday.toInt(), 32400L,
                                61200L, weekDaysWeekend
                            )
                            // Weekday evenings 18:00-22:00
                            spentOnWeekEvenings += StatsDatabase.countOverlapSeconds(
                                homestart, homeend, homeduration, weekday.toInt(), 64800L,
                                79200L, weekDaysWorkWeek
                            )
                            spenttime += StatsDatabase.countOverlapSeconds(
                                homestart, homeend, homeduration, weekday.toInt(), 0L,
                                86400L, days
                            )
                        } // While
                        // History is measured the same way as for work and is likewise capped at
                        // 30 days, with at least 7 required.
                        val historyDays = (System.currentTimeMillis() - sinceVisit) / 24 / 3600 / 1000
                        val msg = "Total days in history:" + historyDays
                        JedAILogger.getLogger(LocationAccumulator::class.java).info(msg)

                        // Up to one month
                        val total = Math.min(historyDays, 30L)

                        if (total >= 7) {
                            homeHistory = LocationAccumulator.HomeStats()
                            // Daily and evening totals are averaged over all history days; for
                            // example, 1,800,000 s over 30 days gives 60,000 s. Weekday and
                            // weekend totals are averaged per day of their kind.
                            homeHistory.dailyDuration = spenttime / total
                            homeHistory.eveningDuration = spentOnWeekEvenings / total
                            homeHistory.weekdayDuration = spentOnWeekDays / total * 7 / 5
                            homeHistory.weekendDuration = spentOnWeekEnds / total * 7 / 2
                        }
                    }
                } finally {
                    summary?.close()
                }
                JedAILogger.getLogger(LocationAccumulator::class.java)
                    .info(" Total Home Duration week work:" + spentOnWeekDays / 3600f)
                JedAILogger.getLogger(LocationAccumulator::class.java)
                    .info(" Total Home Duration week end :" + spentOnWeekEnds / 3600f)
                JedAILogger.getLogger(LocationAccumulator::class.java)
                    .info(" Total Home Duration evenings :" + spentOnWeekEvenings / 3600f)
                JedAILogger.getLogger(LocationAccumulator::class.java)
                    .info(" Total Home Duration          :" + spenttime / 3600f)
            } //db2
        }// Sdk orientation

        //----------------------------------------------------------------------------------------
        // Home
        //----------------------------------------------------------------------------------------
        var homeDailyDuration: Long = 0
        var homeEveningDuration: Long = 0
        var homeDurationweek: Long = 0
        var homeDurationweekend: Long = 0
        // Only one of dayHistory and homeHistory is filled in a call, chosen by sdkGranted. For
        // the SDK path, the max against the starting 0 also raises any negative average to 0.
        if (dayHistory != null) {
            homeDailyDuration = dayHistory.dailyDuration
            homeEveningDuration = dayHistory.eveningDuration
            homeDurationweek = dayHistory.weekdayDuration
            homeDurationweekend = dayHistory.weekendDuration
        }
        if (homeHistory != null) {
            homeDailyDuration = Math.max(homeHistory.dailyDuration, homeDailyDuration)
            homeEveningDuration = Math.max(homeHistory.eveningDuration, homeEveningDuration)
            homeDurationweek = Math.max(homeHistory.weekdayDuration, homeDurationweek)
            homeDurationweekend = Math.max(homeHistory.weekendDuration, homeDurationweekend)
        }

        // Avoid display masked values
        if (dayHistory != null || homeHistory != null) {
            // Each duration is published only below 86,400 s. IsHomeDetected is true whenever
            // either source produced a result, even if every duration was filtered out.
            if (homeDailyDuration < 24 * 60 * 60) MsEntry.HomeDuration.setValue(context, homeDailyDuration)
            if (homeEveningDuration < 24 * 60 * 60) MsEntry.HomeDurationEvenings.setValue(context, homeEveningDuration)
            if (homeDurationweek < 24 * 60 * 60) MsEntry.HomeDurationWeekDays.setValue(context, homeDurationweek)
            if (homeDurationweekend < 24 * 60 * 60) MsEntry.HomeDurationWeekEnds.setValue(context, homeDurationweekend)
            MsEntry.IsHomeDetected.setValue(context, MsList.DeepTrue)
        } else {
            MsEntry.IsHomeDetected.setValue(context, MsList.DeepFalse)
        }

        //----------------------------------------------------------------------------------------
        // Work
        //----------------------------------------------------------------------------------------
        var workdurationweek: Long = 0
        var workdurationweekend: Long = 0
        if (workhistory != null) {
            workdurationweek = workhistory.weekdayDuration
            workdurationweekend = workhistory.weekendDuration
        }
        if (workHistory != null) {
            workdurationweek = Math.max(workHistory.weekdayDuration, workdurationweek)
            workdurationweekend = Math.max(workHistory.weekendDuration, workdurationweekend)
        }

        // Same rule for work: detected when either source produced stats, with each duration
        // published only below a full day.
        if (workhistory != null || workHistory != null) {
            if (workdurationweek < 24 * 60 * 60) MsEntry.WorkDuration.setValue(context, workdurationweek)
            if (workdurationweekend < 24 * 60 * 60) MsEntry.WorkDurationWeekEnds.setValue(context, workdurationweekend)
            MsEntry.IsWorkDetected.setValue(context, MsList.DeepTrue)
        } else {
            MsEntry.IsWorkDetected.setValue(context, MsList.DeepFalse)
        }

        // force is passed on to both address refreshes.
        StatsDatabase.getInstance(context).updateHomeLocation(context, force)
        StatsDatabase.getInstance(context).updateWorkAddress(context, force)
    }

    /**
     * Computes per-day discharge statistics for the last 8 days from battery_data and publishes
     * rates, session counts, connected time and level percentiles. Only sessions that lost level
     * and lasted over 0.15 hours (9 minutes) count. When fewer than two usable days exist, the
     * published values stay at 0.
     */
    @JvmStatic
    fun updateBatteryStats(context: Context) {
        // Update battery stats
        val db = StatsDatabase.getInstance(context)
        // Last 8 days
        val milisDay8 = 8 * 86400000L
        // 8 * 86,400,000 ms is eight days on the local-time scale.
        val timeLimit = currentLocalTimeMillis() - milisDay8
        val nowDate = currentLocalTimeMillis()
        val WHERE = "AND timestamp_start>$timeLimit AND timestamp_start<=$nowDate \n"
        // Day numbers shift the timestamp back 12 hours before taking the Julian day, so the
        // integer day rolls over at midnight instead of noon. A session crossing midnight is
        // split: dur1 is the hours from its start to midnight, dur2 the hours after it. Each day's
        // total is its own dur1 plus the previous day's dur2. When the previous day has no row,
        // that sum is NULL and COALESCE gives 0, so the check below skips such a day.
        val querySelect = ("WITH InitialData AS ( \n"
                + "\tSELECT timestamp_start,timestamp_end,level_start,level_end, \n"
                + "\t\tCAST(timestamp_end-timestamp_start AS REAL)/60/60000 Duration,level_start-level_end Loss, \n"
                + "        CAST(STRFTIME('%J', timestamp_start/1000-12*60*60, 'unixepoch') AS INTEGER) Day_start, \n"
                + "\t\tCAST(STRFTIME('%J', timestamp_end/1000-12*60*60, 'unixepoch') AS INTEGER) Day_end, \n"
                + "        CAST(STRFTIME('%H', timestamp_start/1000, 'unixepoch') AS INTEGER) HourStart, \n"
                + "\t\tCAST(STRFTIME('%H', timestamp_end/1000, 'unixepoch') AS INTEGER) HourEnd, \n"
                + "\t\tCAST(STRFTIME('%M', timestamp_start/1000, 'unixepoch') AS INTEGER) MinStart, \n"
                + "\t\tCAST(STRFTIME('%M', timestamp_end/1000, 'unixepoch') AS INTEGER) MinEnd \n"
                + "\tFROM battery_data \n"
                + "\tWHERE \n"
                + "loss>0 AND Duration>0.15 \n"
                + WHERE
                + "), \n"
                + "Intermediate_data AS ( \n"
                + "\tSELECT \n"
                + "\t\ttimestamp_start, \n"
                + "\t\tCASE WHEN (Day_end!=Day_start) then 24-(HourStart+CAST(MinStart AS REAL)/60) ELSE Duration END AS dur1, \n"
                + "\t\tCASE WHEN Day_end!=Day_start then (HourEnd+CAST(MinEnd AS REAL)/60) ELSE 0 END AS dur2 \n"
                + "\tFROM InitialData \n"
                + "), \n"
                + "Final_data AS( \n"
                + "\tSELECT Day_start,Day_end,SUM(Duration) total_time, SUM(Loss) total_loss, \n"
                + "\t\tCOUNT(*) NumChargeSessions, \n"
                + "        MIN(Loss/Duration) MinPerHour, MAX(Loss/Duration) MaxPerHour,SUM(dur1) dur1,SUM(dur2) dur2, \n"
                + "MAX(level_start) max_level, MIN(level_end) min_level \n"
                + "    FROM InitialData LEFT JOIN Intermediate_data ON InitialData.timestamp_start=Intermediate_data.timestamp_start \n"
                + "    GROUP BY Day_start \n"
                + "    ORDER BY Day_start ASC) \n"
                + "SELECT t1.Day_start, COALESCE(t1.dur1+t2.dur2,0) AS total_time, t1.total_loss, \n"
                + "       t1.NumChargeSessions, t1.MinPerHour, t1.MaxPerHour, t1.min_level, t1.max_level, \n" +
                String.format(
                    "\t\tCAST(STRFTIME('%%J', " + "%s" + "/1000-12*60*60, 'unixepoch') AS INTEGER) today \n",
                    currentLocalTimeMillis()
                ) +
                "FROM Final_data t1 \n" +
                "LEFT JOIN Final_data t2 ON t1.Day_start = t2.Day_Start + 1 \n" +
                "ORDER BY t1.Day_start ASC")
        var cursor: Cursor? = null
        var TotalBateryPctPerHour = 0.0
        var PreviousDayBateryPctPerHour = 0.0
        var PreviousDayMaxBateryPctPerHour = 0.0
        var PreviousDayMinBateryPctPerHour = 0.0
        var AverageChargingSessionsPerDay: Long = 0
        var AverageSecondsConnectedPerDay: Long = 0
        var MinBattertyLevel: Long = 0
        var MaxBattertyLevel: Long = 0
        val totalChargeTime = java.util.ArrayList<Double>()
        val totalChargeLoss = java.util.ArrayList<Long>()
        val ChargeSessions = java.util.ArrayList<Long>()
        val MinPerHour = java.util.ArrayList<Double>()
        val MaxPerHour = java.util.ArrayList<Double>()
        val MinBateryLevel = java.util.ArrayList<Long>()
        val MaxBateryLevel = java.util.ArrayList<Long>()
        try {
            cursor = db.rawQuery2(querySelect)
            if (cursor != null && cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val Day = cursor.getLong(0)
                    val time = cursor.getDouble(1)
                    val loss = cursor.getLong(2)
                    val ChrSessions = cursor.getLong(3)
                    val minPHour = cursor.getDouble(4)
                    val maxPHour = cursor.getDouble(5)
                    val minBatLevel = cursor.getLong(6)
                    val maxBatLevel = cursor.getLong(7)
                    val today = cursor.getLong(8)
                    // The current day and days with no time are skipped, as are days more than 7
                    // days back; with today 100, days 93 to 99 are kept.
                    if (time <= 0.0 || Day >= today) {
                        // Invalid entries
                        continue
                    }
                    if (today - Day > 7) continue
                    totalChargeLoss.add(loss)
                    totalChargeTime.add(time)
                    ChargeSessions.add(ChrSessions)
                    MinPerHour.add(minPHour)
                    MaxPerHour.add(maxPHour)
                    MinBateryLevel.add(minBatLevel)
                    MaxBateryLevel.add(maxBatLevel)
                    val message = """
                        today: $today, Day: $Day, time: $time, loss: $loss
                        """.trimIndent()
                    JedAILogger.getLogger(StatsDatabase::class.java)
                        .info(message)
                    JedAILogger.getLogger(StatsDatabase::class.java).info(
                        "min: " + minPHour + ", max: " + maxPHour + ", sessions: " + ChrSessions
                    )
                    JedAILogger.getLogger(StatsDatabase::class.java)
                        .info("min_level: $minBatLevel, max_level: $maxBatLevel")
                }
            }
            // At least two usable days are required, and the previous-day figures take the last
            // collected row, which the ascending order makes the most recent day.
            if (totalChargeTime.size > 1) {
                var totalLoss: Long = 0
                for (loss in totalChargeLoss) {
                    totalLoss += loss
                }
                var totalPowerTime = 0.0
                for (time in totalChargeTime) {
                    totalPowerTime += time
                }

                // Calculations
                TotalBateryPctPerHour = totalLoss / totalPowerTime
                // The 7-day rate is total loss over total hours: 60 level points over 30 hours
                // gives 2.0 per hour. The previous-day rate divides that day's loss by its own
                // hours.
                PreviousDayBateryPctPerHour =
                    totalChargeLoss[totalChargeLoss.size - 1] / totalChargeTime[totalChargeTime.size - 1]
                PreviousDayMaxBateryPctPerHour = MaxPerHour[MaxPerHour.size - 1]
                PreviousDayMinBateryPctPerHour = MinPerHour[MinPerHour.size - 1]
                AverageChargingSessionsPerDay = ArrayStats.medianLong(ChargeSessions)
                // Hours without discharge are counted as connected: a median of 18 discharge hours
                // gives (24 - 18) * 3,600 = 21,600 s.
                AverageSecondsConnectedPerDay = ((24 - ArrayStats.medianDouble(totalChargeTime)) * 60 * 60).toLong()
                // The 17th percentile of daily minimum levels and the 83rd percentile of daily
                // maximum levels are used, so the lowest and highest days do not set the figures.
                MinBattertyLevel = ArrayStats.percentileLong(MinBateryLevel, 17.0)
                MaxBattertyLevel = ArrayStats.percentileLong(MaxBateryLevel, 83.0)
                JedAILogger.getLogger(StatsDatabase::class.java).info(
                    "TotalBateryPctPerHour: " + TotalBateryPctPerHour + ", PreviousDayBateryPctPerHour: "
                            + PreviousDayBateryPctPerHour + ", PreviousDayMaxBateryPctPerHour: "
                            + PreviousDayMaxBateryPctPerHour
                )
                JedAILogger.getLogger(StatsDatabase::class.java).info(
                    "PreviousDayMinBateryPctPerHour: " + PreviousDayMinBateryPctPerHour
                            + ", AverageChargingSessionsPerDay: " + AverageChargingSessionsPerDay
                            + ", AverageSecondsConnectedPerDay: " + AverageSecondsConnectedPerDay
                )
                JedAILogger.getLogger(StatsDatabase::class.java).info(
                    "MinBattertyLevel: $MinBattertyLevel, MaxBattertyLevel: $MaxBattertyLevel"
                )
            }
        } catch (e: Exception) {
            // Values computed before the failure are kept
            JedAILogger.getLogger(StatsDatabase::class.java).warning(e.toString())
        } finally {
            cursor?.close()
        }
        MsEntry.PreviosDayBatteryPctPerHour.setValue(context, PreviousDayBateryPctPerHour)
        MsEntry.PreviosDayMaxBatteryPctPerHour.setValue(context, PreviousDayMaxBateryPctPerHour)
        MsEntry.PreviosDayMinBatteryPctPerHour.setValue(context, PreviousDayMinBateryPctPerHour)
        MsEntry.last7DaysBatteryPctPerHour.setValue(context, TotalBateryPctPerHour)
        // A median of 100 or more sessions, or a connected time of a full day or more, is not
        // published. The other values are always written, as 0 when they were not computed.
        if (AverageChargingSessionsPerDay < 100) {
            MsEntry.AverageDailyChargeSessions.setValue(context, AverageChargingSessionsPerDay)
        }
        if (AverageSecondsConnectedPerDay < 24 * 60 * 60) {
            MsEntry.ChargerConnectionTimePerDay.setValue(context, AverageSecondsConnectedPerDay)
        }
        MsEntry.ChargingMinBatteryLevel.setValue(context, MinBattertyLevel)
        MsEntry.ChargingMaxBatteryLevel.setValue(context, MaxBattertyLevel)
    }

    /**
     * Publishes the 90th percentile of drive durations over the last 30 days as the
     * longer-than-common duration. It reads bt_data rows locally or vehicle activities from the
     * SDK database, according to SdkPermissionsGranted. Drives of 3 minutes or less are excluded,
     * and at least 11 drives are required; otherwise nothing is published. With 20 drives, about
     * the two longest lie above the threshold.
     */
    @JvmStatic
    fun updateDrivingDuration(context: Context) {
        // -- Get longer than common driving duration
        val prefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
        val sdkGranted = prefs.getBoolean("SdkPermissionsGranted", false)
        var duration = -1L

        if (!sdkGranted) {
            val db = StatsDatabase.getInstance(context)
            // timestamp_start is compared with a wall-clock cutoff 2,592,000,000 ms (30 days) back
            // and must also fall before today's start.
            val sql = "WITH Drives AS (\n" +
                    "    SELECT         \n" +
                    "        (timestamp_end - timestamp_start) / 1000 AS DrivingTime\n" +
                    "    FROM bt_data\n" +
                    "    WHERE device_class=1032 AND major_class=1024 AND DrivingTime>3*60 \n" +
                    String.format(
                        "        AND timestamp_start>%s \n",
                        System.currentTimeMillis() - 2592000000L
                    ) +
                    "          AND timestamp_start/1000<CAST(STRFTIME('%s','now','start of day') AS INTEGER))\n" +
                    "     \n" +
                    "    SELECT * FROM Drives"
            var cursor: Cursor? = null
            val driveDuration = java.util.ArrayList<Long>()
            try {
                cursor = db.rawQuery2(sql)
                if (cursor != null && cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        val driveTime = cursor.getLong(0)
                        driveDuration.add(driveTime)
                    } // While
                }
            } catch (e: Exception) {
                JedAILogger.getLogger(StatsDatabase::class.java)
                    .warning(e.toString())
            } finally {
                cursor?.close()
            }
            // More than 10 durations are required before the percentile is taken.
            if (driveDuration.size > 10) {
                val upperThreshold =
                    ArrayStats.percentileLong(driveDuration, (100 - 10.0))
                duration = upperThreshold
                val message = "NonCommonDuration: " + duration.toFloat()
                JedAILogger.getLogger(StatsDatabase::class.java).info(message)
            }
        } else {
            //---------------------
            val db =
                JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper.readableDatabaseSafe
            if (db != null) {
                val sql = "WITH Drives AS (\n" +
                    "    SELECT         \n" +
                    "        (StopTimestamp - StartTimestamp) / 1000 AS DrivingTime       \n" +
                    "    FROM Activity\n" +
                    "    WHERE ActivityType == 4 AND (VehicleType==2 OR VehicleType==1) AND DrivingTime>3*60\n" +
                    String.format(
                        "        AND StartTimestampLocal>%s \n",
                        System.currentTimeMillis() - 2592000000L
                    ) +
                    "          AND StartTimestampLocal/1000<CAST(STRFTIME('%s','now','start of day') AS INTEGER))    \n" +
                    "    \n" +
                    "        SELECT * FROM Drives"
                var cursor: Cursor? = null
                val driveDuration = java.util.ArrayList<Long>()
                try {
                    cursor = LocationAccumulator.runQuery(db, sql)
                    if (cursor != null && cursor.count > 0) {
                        while (cursor.moveToNext()) {
                            val driveTime = cursor.getLong(0)
                            driveDuration.add(driveTime)
                        } // While
                    }
                } finally {
                    cursor?.close()
                }
                if (driveDuration.size > 10) {
                    val upperThreshold =
                        ArrayStats.percentileLong(driveDuration, (100 - 10.0))
                    duration = upperThreshold
                    val message = "NonCommonDuration: " + duration.toFloat()
                    JedAILogger.getLogger(LocationAccumulator::class.java).info(message)
                }
            }
        }
        // Only a positive threshold is published. The initial -1, left when either branch found
        // too few drives or had no database, keeps the previous value.
        if (duration > 0) MsEntry.LongerThanCommonDriveDuration.setValue(context, duration)
    }

}
