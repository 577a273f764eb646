package com.fenronor.jedai.core.internal

import android.text.format.DateUtils
import android.view.View
import android.widget.ExpandableListView
import com.fenronor.jedai.common.session.AppSessionEvent
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject
import kotlin.math.sign

/**
 * Turns app session events into session records and foreground visits kept in the repository.
 *
 * Each received event is handled according to its kind:
 * - Start starts a session and reuses, extends or creates a foreground visit
 * - End reports the session end and updates the open visit, unless that visit started more than 30 seconds earlier
 * - Update refreshes the open visit's times
 *
 * Session events are reported to [SessionEventSink]; a session end also updates [StatsMetricProperty].
 */
class AppSessionTracker @Inject constructor(
    private val repository: ClusterRepository,
    private val systemTime: SystemTime,
    private val sink: SessionEventSink,
    private val metrics: StatsMetricProperty
) : LifecycleListener {

    private val logger = JedAILogger.getLogger(AppSessionTracker::class.java)

    private var sessionStart = System.currentTimeMillis()

    override fun onEvent(event: LifecycleEvent) {
        dispatch(event as LifecycleEvent.Activity)
    }

    private fun dispatch(event: LifecycleEvent.Activity) {
        when (event.kind) {
            is EventKind.Start -> handleStart(event)
            is EventKind.End -> handleEnd(event)
            is EventKind.Update -> handleUpdate(event)
        }
    }

    /**
     * Start a new session and add/extend the foreground visit for this interval.
     */
    private fun handleStart(event: LifecycleEvent.Activity) {
        sessionStart = event.timestamp
        sink.record(AppSessionEvent.Start(sessionStart))

        val openVisit = repository.findVisit(event.timestamp)
        when {
            openVisit != null && isStillActive(openVisit, event) -> {
                shiftVisit(openVisit)
            }

            openVisit != null && isInstant(openVisit) -> {
                extendVisit(openVisit)
                createVisit(event)
            }

            else -> createVisit(event)
        }
    }

    /**
     * Report the session end and update the open visit's times to the session end timestamp.
     */
    private fun handleEnd(event: LifecycleEvent.Activity) {
        val openVisit = repository.findVisit(event.timestamp)
        if (openVisit != null && event.timestamp - openVisit.start > SESSION_WINDOW_MS) return

        val durationSec = (event.timestamp - sessionStart) / DateUtils.SECOND_IN_MILLIS
        endSession(durationSec, event.timestamp)
        val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
        updateOpenVisit(decode("", 16 - packedChild.sign).intern(), event)
        metrics.update(setOf(StatsMetric.APP_SESSION))
    }

    /**
     * Refresh the currently open visit timestamps for the current foreground session.
     */
    private fun handleUpdate(event: LifecycleEvent.Activity) {
        val packedGroup = ExpandableListView.getPackedPositionForGroup(0)
        val tag = decode("", 37 - packedGroup.sign).intern()
        updateOpenVisit(tag, event)
        sink.record(AppSessionEvent.Update(event.timestamp))
    }

    private fun updateOpenVisit(tag: String, event: LifecycleEvent.Activity) {
        val open = repository.findVisit(event.timestamp)
        if (open != null && open.start > event.timestamp) {
            logger.error { "$tag: should not happened when current session timestamp less then last known saved in db" }
            return
        }
        if (open == null) {
            logger.error { "$tag: should not happened ${tag} before foreground" }
            closeStaleVisit(event)
            return
        }
        saveVisitBounds(event, open)
    }

    private fun saveVisitBounds(event: LifecycleEvent.Activity, visit: DetectedVisit) {
        val tzOffsetMs = systemTime.currentTimezoneOffset
        val end = event.timestamp + tzOffsetMs
        val next = DetectedVisit.withTimes(
            visit,
            event.timestamp,
            end
        )
        repository.updateVisit(next)
    }

    // No visit was open: create one backdated by a minute, then move it to the event time.
    private fun closeStaleVisit(event: LifecycleEvent.Activity) {
        createVisit(LifecycleEvent.Activity.withTimestamp(event, event.timestamp - HALT_MS))
        val open = repository.findVisit(event.timestamp)
        if (open != null) {
            saveVisitBounds(event, open)
        }
    }

    private fun endSession(durationSec: Long, timestamp: Long) {
        sink.record(AppSessionEvent.End(durationSec, timestamp))
    }

    private fun isStillActive(
        visit: DetectedVisit,
        event: LifecycleEvent.Activity
    ) = visit.start + ACTIVE_VISIT_WINDOW_MS >= event.timestamp

    private fun extendVisit(visit: DetectedVisit) {
        val next = DetectedVisit.withTimes(
            visit,
            visit.start + VISIT_MIN_DURATION_MS,
            visit.startLocal + VISIT_MIN_DURATION_MS
        )
        repository.updateVisit(next)
    }

    private fun isInstant(visit: DetectedVisit) = visit.start == visit.end

    private fun createVisit(event: LifecycleEvent.Activity) {
        val tzOffsetMs = systemTime.currentTimezoneOffset
        val eventVisit = DetectedVisit(
            id = -1,
            start = event.timestamp,
            startLocal = event.timestamp + tzOffsetMs,
            end = event.timestamp,
            endLocal = event.timestamp + tzOffsetMs,
            category = decode("", 10 - View.resolveSizeAndState(0, 0, 0)).intern()
        )

        repository.insertVisit(eventVisit)
    }


    private fun shiftVisit(visit: DetectedVisit) {
        val next = DetectedVisit.withTimes(visit, visit.end, visit.endLocal)
        repository.updateVisit(next)
    }

    private companion object {
        private const val SESSION_WINDOW_MS = 30_000L
        private const val VISIT_MIN_DURATION_MS = 30_000L
        private const val ACTIVE_VISIT_WINDOW_MS = 60_000L
        private const val HALT_MS = 60_000L

        private val key1 = '\u8a1f'
        private val key2 = '\u24d3'
        private val key3 = '\u8043'
        private val key4 = '\u2382'

        /**
         * Decrypts an embedded string two chars at a time and keeps its first [length] chars.
         */
        @JvmStatic
        fun decode(
            encoded: String,
            length: Int
        ): String = synchronized(FeistelStringCipher.lock) {
            val input = encoded.toCharArray()
            val out = CharArray(input.size)
            FeistelStringCipher.index = 0

            val round = CharArray(2)
            val rounds = 16

            while (FeistelStringCipher.index < input.size) {
                round[0] = input[FeistelStringCipher.index]
                round[1] = input[FeistelStringCipher.index + 1]
                var sum = 58224
                repeat(rounds){
                    round[1] =
                        (round[1].code - ((round[0].code + sum) xor ((round[0].code shl 4) + key2.code) xor ((round[0].code shr 5) + key4.code))).toChar()
                    round[0] =
                        (round[0].code - ((round[1].code + sum) xor ((round[1].code shl 4) + key1.code) xor ((round[1].code shr 5) + key3.code))).toChar()
                    sum -= 40503
                }
                out[FeistelStringCipher.index] = round[0]
                out[FeistelStringCipher.index + 1] = round[1]
                FeistelStringCipher.index += 2
            }
            String(out, 0, length)
        }
    }
}
