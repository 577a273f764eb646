package com.fenronor.jedai.extension

import android.content.ContentValues
import android.content.Context
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * The hourly checks of DeepMs: records the cell state, and records in install_data the apps
 * installed or removed since the last check (EventReceiver's package broadcasts make the next
 * hour pulse run this at once). Apps are read only while SignalAccessInstalledApps is on.
 */
object HourlyCheck {

    private const val knownAppsKey = "KnownInstalledApps"

    @JvmStatic
    fun run(context: Context) {
        try {
            CellTracker.recordCellState(context)
        } catch (e: Exception) {
            JedAILogger.getLogger(HourlyCheck::class.java).warning(e.toString())
        }
        val prefs = DeepMs.getPrefs(context)
        if (!prefs.getBoolean("SignalAccessInstalledApps", true)) {
            return
        }
        val installed: Set<String> = try {
            context.packageManager.getInstalledPackages(0).map { it.packageName }.toHashSet()
        } catch (e: Exception) {
            JedAILogger.getLogger(HourlyCheck::class.java).warning(e.toString())
            return
        }
        val known = prefs.getStringSet(knownAppsKey, null)
        if (known != null && StatsDatabase.installWriteEnabled != 0) {
            val db = StatsDatabase.getInstance(context)
            val now = DeepMs.currentLocalTimeMillis()
            for (name in installed - known) {
                db.insertRowAsync(StatsDatabase.TABLE_INSTALL, ContentValues().apply {
                    put("timestamp", now)
                    put("package_name", name)
                    put("installed", 1)
                })
            }
            for (name in known - installed) {
                db.insertRowAsync(StatsDatabase.TABLE_INSTALL, ContentValues().apply {
                    put("timestamp", now)
                    put("package_name", name)
                    put("installed", 0)
                })
            }
        }
        prefs.edit().putStringSet(knownAppsKey, HashSet(installed)).apply()
        JedAILogger.getLogger(HourlyCheck::class.java).info("Installed apps: ${installed.size}")
    }
}
