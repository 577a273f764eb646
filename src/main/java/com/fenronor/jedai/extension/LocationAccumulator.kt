package com.fenronor.jedai.extension

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * Queries DeepMs runs on the JedAI database (Visit, VisitedPois, Activity, JemaActivity), and the
 * summaries it builds from them.
 */
object LocationAccumulator {

    /** Driving summary of the weekly history (seconds, ride and day counts, times of day). */
    class DriveStats {
        @JvmField var dailyDriveTime: Long = 0
        @JvmField var dailyRides: Long = 0
        @JvmField var weeklyDriveTime: Long = 0
        @JvmField var weeklyRides: Long = 0
        @JvmField var weeklyDays: Long = 0
        @JvmField var earliestStart: Long = 0
        @JvmField var earliestEnd: Long = 0
        @JvmField var latestStart: Long = 0
        @JvmField var latestEnd: Long = 0
    }

    /** Seconds at home per day, per evening, per weekday and per weekend day. */
    class HomeStats {
        @JvmField var dailyDuration: Long = 0
        @JvmField var eveningDuration: Long = 0
        @JvmField var weekdayDuration: Long = 0
        @JvmField var weekendDuration: Long = 0
    }

    /** Seconds at work per weekday and per weekend day. */
    class WorkStats {
        @JvmField var weekdayDuration: Long = 0
        @JvmField var weekendDuration: Long = 0
    }

    /**
     * Runs sql on db. Null when the query fails (the failure is logged); the caller closes the
     * cursor.
     */
    @JvmStatic
    fun runQuery(db: SQLiteDatabase, sql: String): Cursor? {
        return try {
            db.rawQuery(sql, null)
        } catch (e: Exception) {
            JedAILogger.getLogger(LocationAccumulator::class.java).warning("query failed: $e")
            null
        }
    }

    /**
     * Campaign figures of the last days from JemaActivity: triggers, clicks, click ratio (0
     * without triggers), then the notifications and engagements of this app itself (triggered
     * and clicked campaigns), which DeepMs takes off the device-wide counts.
     */
    @JvmStatic
    fun buildTriggerStatsQuery(days: Long): String {
        val since = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000
        return "WITH Recent AS (\n" +
                "    SELECT ActivityType FROM JemaActivity WHERE Timestamp > $since\n" +
                "), Counts AS (\n" +
                "    SELECT\n" +
                "        (SELECT COUNT(*) FROM Recent WHERE ActivityType = 'Triggered') AS Triggers,\n" +
                "        (SELECT COUNT(*) FROM Recent WHERE ActivityType = 'Clicked') AS Clicks\n" +
                ")\n" +
                "SELECT Triggers, Clicks,\n" +
                "    CASE WHEN Triggers > 0 THEN CAST(Clicks AS REAL) / Triggers ELSE 0 END AS Ratio,\n" +
                "    Triggers AS OwnNotifications, Clicks AS OwnEngagements\n" +
                "FROM Counts"
    }

    /** Logs the notification and engagement figures of one period. */
    @JvmStatic
    fun recordSevenDayStats(
        label: String,
        notifications: Int,
        ownNotifications: Int,
        engagements: Int,
        ownEngagements: Int,
        triggers: Int,
        clicks: Int
    ) {
        JedAILogger.getLogger(LocationAccumulator::class.java).info(
            "$label: notifications $notifications (own $ownNotifications), engagements $engagements " +
                    "(own $ownEngagements), triggers $triggers, clicks $clicks"
        )
    }

    /**
     * Commute figures for one day of the week (Calendar.DAY_OF_WEEK, 1 = Sunday) from the JedAI
     * home and work visits of the last 45 days: the same figures StatsDatabase.updateCommuteTimes
     * takes from the Wi-Fi history when the SDK permissions are missing.
     */
    @JvmStatic
    fun updateDayOfWeek(context: Context, dayOfWeek: Int) {
        val db = com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe.getInstance()
            .jedAIDatabaseHelper.readableDatabaseSafe ?: return
        val weekDay = dayOfWeek - 1
        val since = System.currentTimeMillis() - 45 * 24 * 60 * 60 * 1000L
        val visits = { type: String ->
            "    SELECT\n" +
                    "        CAST(STRFTIME('%H',EnterTimestampLocal/1000,'unixepoch') AS INTEGER)*3600+CAST(STRFTIME('%M',EnterTimestampLocal/1000,'unixepoch') AS INTEGER)*60 AS inTime,\n" +
                    "        CAST(STRFTIME('%H',ExitTimestampLocal/1000,'unixepoch') AS INTEGER)*3600+CAST(STRFTIME('%M',ExitTimestampLocal/1000,'unixepoch') AS INTEGER)*60 AS outTime,\n" +
                    "        CAST(STRFTIME('%H',EnterTimestampLocal/1000,'unixepoch') AS INTEGER) AS inH,\n" +
                    "        CAST(STRFTIME('%H',ExitTimestampLocal/1000,'unixepoch') AS INTEGER) AS outH,\n" +
                    "        CAST(STRFTIME('%J', EnterTimestampLocal/1000-12*60*60, 'unixepoch') AS INTEGER) dayStart,\n" +
                    "        CAST(STRFTIME('%J', ExitTimestampLocal/1000-12*60*60, 'unixepoch') AS INTEGER) dayEnd,\n" +
                    "        CAST(STRFTIME('%w', EnterTimestampLocal/1000, 'unixepoch') AS INTEGER) weekDayStart,\n" +
                    "        CAST(STRFTIME('%w', ExitTimestampLocal/1000, 'unixepoch') AS INTEGER) weekDayEnd\n" +
                    "    FROM Visit v LEFT JOIN VisitedPois vp ON vp._id=v.PoiId\n" +
                    "    WHERE vp.Type='$type' AND ExitTimestampLocal>$since\n"
        }
        val query = "WITH homeVisit AS (\n" + visits("my_home") + "),\n" +
                "workVisit AS (\n" + visits("my_work") + "),\n" +
                "ExitMorning AS (SELECT dayEnd, MAX(outTime) AS LastMorningLeaveTime FROM homeVisit\n" +
                "    WHERE weekDayEnd=$weekDay AND outH<12 AND outH>=4 GROUP BY dayEnd),\n" +
                "EnterEvening AS (SELECT dayStart, MIN(inTime) AS FirstEveningEnterTime FROM homeVisit\n" +
                "    WHERE weekDayStart=$weekDay AND inH>=15 GROUP BY dayStart),\n" +
                "WorkTime AS (SELECT dayStart, MIN(inTime) AS FirstMorningEnterTime, MAX(outTime) AS LastEveningLeaveTime\n" +
                "    FROM workVisit WHERE weekDayStart=$weekDay GROUP BY dayStart)\n" +
                "SELECT LastMorningLeaveTime, FirstMorningEnterTime, LastEveningLeaveTime, FirstEveningEnterTime,\n" +
                "    FirstMorningEnterTime-LastMorningLeaveTime AS CommuteMorning,\n" +
                "    FirstEveningEnterTime-LastEveningLeaveTime AS CommuteEvening\n" +
                "FROM ExitMorning INNER JOIN EnterEvening ON ExitMorning.dayEnd=EnterEvening.dayStart\n" +
                "    INNER JOIN WorkTime ON ExitMorning.dayEnd=WorkTime.dayStart"
        val leaveHome = ArrayList<Long>()
        val enterWork = ArrayList<Long>()
        val leaveWork = ArrayList<Long>()
        val enterHome = ArrayList<Long>()
        val commuteMorning = ArrayList<Long>()
        val commuteEvening = ArrayList<Long>()
        runQuery(db, query)?.use { c ->
            while (c.moveToNext()) {
                leaveHome.add(c.getLong(0))
                enterWork.add(c.getLong(1))
                leaveWork.add(c.getLong(2))
                enterHome.add(c.getLong(3))
                commuteMorning.add(c.getLong(4))
                commuteEvening.add(c.getLong(5))
            }
        }
        if (leaveHome.isEmpty()) {
            JedAILogger.getLogger(LocationAccumulator::class.java).info("No commute days for weekday $weekDay")
            return
        }
        val lastMorningLeave = ArrayStats.medianLong(leaveHome)
        val firstMorningEnter = ArrayStats.medianLong(enterWork)
        val lastEveningLeave = ArrayStats.medianLong(leaveWork)
        val firstEveningEnter = ArrayStats.medianLong(enterHome)
        MsList.MsEntry.HomeLeaveTimeMorning.setValue(context, lastMorningLeave)
        MsList.MsEntry.HomeArrivalTimeEvening.setValue(context, firstEveningEnter)
        MsList.MsEntry.WorkArrivalTimeMorning.setValue(context, firstMorningEnter)
        MsList.MsEntry.WorkLeaveTimeEvening.setValue(context, lastEveningLeave)
        MsList.MsEntry.HomeWorkCommuteTime.setValue(context, ArrayStats.percentileLong(commuteMorning, 25.0))
        MsList.MsEntry.WorkHomeCommuteTime.setValue(context, ArrayStats.percentileLong(commuteEvening, 25.0))
        DeepMs.getPrefs(context).edit()
            .putInt("UsuallyLeaveWork", lastEveningLeave.toInt())
            .putInt("UsuallyLeaveHomeToWork", lastMorningLeave.toInt())
            .putInt("UsuallyEnterWork", firstMorningEnter.toInt())
            .putInt("UsuallyEnterHome", firstEveningEnter.toInt())
            .apply()
    }
}
