/*
 * Counts the app's own usage events over a trailing day or week, ending at the moment of the
 * query. Every public call runs a fresh query, which turns the event stream into a list of (event
 * type, timestamp) pairs. It then counts either pairs whose type equals 12, or consecutive pairs
 * that qualify as short sessions. No state is kept between calls.
 */
package com.fenronor.jedai.extension

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import java.util.concurrent.TimeUnit

object UsageEventCounter {
    private val DAY_MILLIS = TimeUnit.DAYS.toMillis(1)
    private val WEEK_MILLIS = TimeUnit.DAYS.toMillis(7)

    @JvmStatic
    fun countEventsLastDay(context: Context): Int {
        val startTime: Long = System.currentTimeMillis() - DAY_MILLIS

        val counted = queryEventPairs(context, startTime)

        // Counts only entries whose event type equals 12. Every other type is ignored.
        return counted.count { it.first == 12 }
    }

    @JvmStatic
    fun countShortSessionsLastDay(context: Context): Int {
        val startTime: Long = System.currentTimeMillis() - DAY_MILLIS

        val counted = queryEventPairs(context, startTime)
            .windowed(2)
        return counted.count { isShortSession(it) }
    }

    @JvmStatic
    fun countEventsLastWeek(context: Context): Int {
        val startTime: Long = System.currentTimeMillis() - WEEK_MILLIS

        val counted = queryEventPairs(context, startTime)

        return counted.count { it.first == 12 }

    }

    @JvmStatic
    fun countShortSessionsLastWeek(context: Context): Int {
        val startTime: Long = System.currentTimeMillis() - WEEK_MILLIS

        val counted = queryEventPairs(context, startTime)
            .windowed(2)
        return counted.count { isShortSession(it) }

    }

    /**
     * The window end is read here, a few milliseconds after the caller computed its start time.
     */
    private fun queryEventPairs(context: Context, startTime: Long): List<Pair<Int, Long>> {
        val endTime = System.currentTimeMillis()
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val usageEvents = usageStatsManager.queryEventsForSelf(startTime, endTime)
        val events = mutableListOf<Pair<Int, Long>>()

        while (usageEvents.hasNextEvent()) {
            // getNextEvent fills the object passed to it. Only its type and timestamp are copied
            // out into the pair.
            val event = UsageEvents.Event()
            usageEvents.getNextEvent(event)
            events.add(Pair(event.eventType, event.timeStamp))
        }

        return events
    }

    /**
     * A window qualifies when a user interaction is followed by a pause, resume or stop less than
     * 1000 ms later. For example, an interaction at 5000 followed by a pause at 5800 is 800 ms
     * apart and counts; a gap of 1000 ms does not.
     */
    private fun isShortSession(it: List<Pair<Int, Long>>): Boolean {
        val (firstEventType, firstTime) = it[0]
        val (secondEventType, secondTime) = it[1]
        val userInteraction = firstEventType == UsageEvents.Event.USER_INTERACTION
        val sessionEnd = listOf(UsageEvents.Event.ACTIVITY_PAUSED, UsageEvents.Event.ACTIVITY_RESUMED, UsageEvents.Event.ACTIVITY_STOPPED)
            .contains(secondEventType)
        val sessionTime = secondTime - firstTime < 1000
        return userInteraction && sessionEnd && sessionTime
    }
}
