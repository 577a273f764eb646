package com.fenronor.jedai.extension

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * The WorkManager work of DeepMs: the pulse ("PW_1"), the start of DeepMs once the SDK is
 * enabled ("StartDeep") and the daily work ("OnceAday", enqueued by runPulse).
 */
object Workers {

    /** Runs one DeepMs pulse. */
    class PulseWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork(): Result {
            DeepMs.runPulse(applicationContext, false)
            return Result.success()
        }
    }

    /** Starts DeepMs (initialize) off the caller's thread. */
    class StartWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork(): Result {
            DeepMs.initialize()
            return Result.success()
        }
    }

    object pulseWorker1 {
        /** Queues one pulse; a pulse already queued is kept. */
        @JvmStatic
        fun triggerPulseWorker1(context: Context) {
            WorkManager.getInstance(context).enqueueUniqueWork(
                "PW_1",
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.Builder(PulseWorker::class.java).build()
            )
        }
    }

    object startDeepWorker {
        @JvmStatic
        fun triggerStartWorker(context: Context) {
            WorkManager.getInstance(context).enqueueUniqueWork(
                "StartDeep",
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.Builder(StartWorker::class.java).build()
            )
        }
    }

    /**
     * The daily work: the statistics computed once a day over the stored history. runPulse sets
     * appContext and forceRefresh before it enqueues the work. Each task runs on its own, so one
     * failing task does not stop the others.
     */
    class OnceAdayWork(context: Context, params: WorkerParameters) : Worker(context, params) {

        companion object {
            @JvmField
            var appContext: Context? = null

            @JvmField
            var forceRefresh = false
        }

        override fun doWork(): Result {
            val context = appContext ?: applicationContext
            val force = forceRefresh
            val prefs = DeepMs.getPrefs(context)
            val db = StatsDatabase.getInstance(context)
            val start = android.os.SystemClock.currentThreadTimeMillis()
            val tasks: List<Pair<String, () -> Unit>> = listOf(
                "HomeCountry" to { DeepMs.updateHomeCountry(context) },
                "Languages" to { DeepMs.updateLanguages(context) },
                "NotificationStats" to { DeepMs.updateNotificationStats(context) },
                "DrivingStats" to { DeepMs.updateDrivingStats(context) },
                "DrivingDuration" to { DeepMs.updateDrivingDuration(context) },
                "HomeWorkStats" to { DeepMs.updateHomeWorkStats(context, force) },
                "BatteryStats" to { DeepMs.updateBatteryStats(context) },
                "SleepTimes" to { db.updateSleepTimes(context) },
                "SleepTimes2" to { db.updateSleepTimes2(context) },
                "InternationalTravels" to {
                    val homeCountry = prefs.getString("homeCountry", null)
                    if (!homeCountry.isNullOrEmpty()) db.updateInternationalTravels(context, homeCountry)
                },
                "AudibleNotifications" to { db.updateAudibleNotifications(context) },
                "HouseholdDevices" to { db.updateHouseholdDevices(context) },
                "CustomPlaceVisits" to { db.updateCustomPlaceVisits(context) },
                "PhonePosition" to { db.updatePhonePosition(context) },
                "CameraStats" to { db.updateCameraStats(context) },
                "BtProximity" to { db.updateWifiProximity(context, prefs.getString("bt_device_alias", "")!!, false) },
                "WifiProximity" to { db.updateWifiProximity(context, prefs.getString("wifi_device_alias", "")!!, true) },
                "CarInfo" to { db.updateCarInfo(context) },
                "SimOperatorChange" to { db.updateSimOperatorChange(context) },
                "BestMoments" to { db.updateBestMoments(context) },
                "CellStatistics" to { CellTracker.collectCellStatistics(context) },
                "WifiQuality" to { WifiQualityRecorder.recordWifiQuality(context) },
                "MaintainSize" to { db.maintainSizeAsync() },
            )
            for ((name, task) in tasks) {
                try {
                    task()
                } catch (e: Exception) {
                    JedAILogger.getLogger(OnceAdayWork::class.java).warning("$name failed: $e")
                }
            }
            DeepMs.updateCpuStats(context, android.os.SystemClock.currentThreadTimeMillis() - start)
            return Result.success()
        }
    }
}
