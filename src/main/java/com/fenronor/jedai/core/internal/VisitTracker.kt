/*
 * Turns start and advance calls into office visit events by keeping one report that is either Idle
 * or Pending with a start time. startVisit makes it Pending and schedules a poll timer. A poll
 * that finds it Pending for at least STABILIZATION_MS emits Enter and swaps to a stale-check
 * timer, which emits Exit if the report is still Pending. advanceVisit, or clearing the listener,
 * returns the report to Idle and cancels both timers, first emitting Timeout when a pending report
 * has aged enough.
 */
package com.fenronor.jedai.core.internal

import android.view.KeyEvent
import com.fenronor.jedai.common.timer.TimerListener
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.internal.SnapshotReport.Idle
import com.fenronor.jedai.core.internal.SnapshotReport.Pending
import com.fenronor.jedai.core.internal.VisitEvents.OfficeVisitEvent
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject

class VisitTracker @Inject constructor(
    private val clock: SystemTime,
    private val timers: TimerControl
) {

    private val logger = JedAILogger.getLogger(VisitTracker::class.java)

    private var lastReport: SnapshotReport = Idle(clock.currentTimeMillis())

    private var onVisit: ((OfficeVisitEvent) -> Unit)? = null

    private var pollTimer: TimerListener? = null
    private var syncTimer: TimerListener? = null

    /**
     * Clearing with null first expires the report, so a pending visit's Timeout still reaches the
     * old listener before it is dropped.
     */
    fun setOnVisitListener(listener: ((OfficeVisitEvent) -> Unit)?) {
        if (listener == null) {
            expireReport()
        }
        onVisit = listener
    }

    fun startVisit() {
        startReport(clock.currentTimeMillis())
    }

    fun advanceVisit() {
        advanceReport(clock.currentTimeMillis())
    }

    private fun startReport(time: Long) {
        lastReport = Pending(time)
        startPollTimer()
    }

    /**
     * Example: Pending at 10000 and advance at 11500 gives 1500 ms, below 2000, so no event is
     * emitted. Advance at 12500 instead emits Timeout. Either way the report ends Idle.
     */
    private fun advanceReport(time: Long) {
        val last = lastReport
        if (last is Pending &&
            time - last.time >= STABILIZATION_MS
        ) {
            emitVisit(time, LastVisit.Timeout())
        }
        lastReport = Idle(time)
        cancelTimers()
    }

    private fun checkStale(time: Long) {
        val last = lastReport
        if (last is Pending) {
            emitVisit(time, LastVisit.Exit())
        } else if (last is Idle) {
            cancelTimers()
        }
    }

    private fun onPollTick() {
        // A Pending report goes on to the timeout check. An Idle report cancels the timers and
        // returns. Any other report type just returns.
        val pending = lastReport as? Pending ?: (lastReport as? Idle)?.let {
            cancelTimers()
            return
        } ?: return
        checkTimeout(pending)
    }

    private fun checkTimeout(report: SnapshotReport) {
        if (clock.currentTimeMillis() - report.time >= STABILIZATION_MS) {
            // Enter carries the Pending start time, not the current time. lastReport stays
            // Pending, so the later stale check emits Exit for it.
            emitVisit(report.time, LastVisit.Enter())
            cancelPollTimer()
            startSyncTimer()
        }
    }

    private fun emitVisit(time: Long, visit: LastVisit) {
        onVisit?.invoke(OfficeVisitEvent(time, visit))
    }

    private fun expireReport() {
        logger.info(decode("", 997 - (KeyEvent.getMaxKeyCode() shr 16)).intern())
        if (lastReport is Pending) {
            emitVisit(clock.currentTimeMillis(), LastVisit.Timeout())
        }
        lastReport = Idle(clock.currentTimeMillis())
        cancelTimers()
    }

    private fun startPollTimer() {
        // A non-null field means a listener is already scheduled. The cancel helpers reset it to
        // null so a later start can schedule again.
        if (pollTimer != null) return
        val listener = TimerListener { onPollTick() }
        timers.schedule(listener, POLL_INTERVAL_MS)
        pollTimer = listener
    }

    private fun startSyncTimer() {
        if (syncTimer != null) return
        val listener = TimerListener { checkStale(clock.currentTimeMillis()) }
        timers.schedule(listener, STALE_CHECK_MS)
        syncTimer = listener
    }

    private fun cancelPollTimer() {
        pollTimer?.let { timers.cancel(it) }
        pollTimer = null
    }

    private fun cancelSyncTimer() {
        syncTimer?.let { timers.cancel(it) }
        syncTimer = null
    }

    private fun cancelTimers() {
        cancelPollTimer()
        cancelSyncTimer()
    }

    companion object {
        private const val STABILIZATION_MS = 2_000L
        private const val POLL_INTERVAL_MS = 2_000L
        private const val STALE_CHECK_MS = 30_000L
        private const val DECODE_KEY = -7884841679411177982L

        // XORs each char with its position times the given key and with DECODE_KEY
        private fun decode(s: String, key: Int): String {
            val cs = s.toCharArray()
            // XorDecoder.key and index are shared fields, so the whole loop runs under
            // XorDecoder.lock.
            synchronized(XorDecoder.lock) {
                XorDecoder.key = key
                val cs1 = CharArray(cs.size)
                XorDecoder.index = 0
                while (XorDecoder.index < cs.size) {
                    cs1[XorDecoder.index] =
                        ((cs[XorDecoder.index].code xor XorDecoder.index * XorDecoder.key).toLong() xor DECODE_KEY)
                            .toInt().toChar()
                    XorDecoder.index++
                }
                return String(cs1)
            }
        }
    }
}
