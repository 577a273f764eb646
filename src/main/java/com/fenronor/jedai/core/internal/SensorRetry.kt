/*
 * Wraps a StatsSink so a refused registration is retried on a timer. register forwards to the
 * wrapped sink and, on refusal, schedules the timer listener, whose pulse re-registers the saved
 * session and stops retrying once accepted.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.timer.TimerListener
import com.fenronor.jedai.core.logger.JedAILogger

internal abstract class SensorRetry(
    protected val statsSink: StatsSink,
    private val configSource: ConfigSource,
    private val scheduler: Scheduler
) : StatsSink {

    private val logger = JedAILogger.getLogger(SensorRetry::class.java)
    /**
     * Set in register before any retry is scheduled, so pulses from that retry find it
     * initialized.
     */
    private lateinit var sessionEvent: SessionEvent

    private val timerListener = object : TimerListener {
        override fun pulse() {
            if (statsSink.register(sessionEvent)) {
                stopRetry()
            }
        }

        override fun getTimerCallbackName(): String {
            return "" 
        }
    }

    override fun sensorName(): String {
        return statsSink.sensorName()
    }

    override fun register(session: SessionEvent): Boolean {
        // Stays true when the wrapped sink refuses but a retry is scheduled; only the not-running
        // case returns false.
        var registered = true
        if (!isRunning()) {
            registered = false
        } else {
            sessionEvent = session
            if (statsSink.register(session)) {
                registered = true
            } else {
                scheduleRetry()
            }
        }
        return registered
    }

    override fun unregister(): Boolean {
        // Stops retrying first so no pending pulse re-registers the session after unregistering.
        stopRetry()
        return statsSink.unregister()
    }

    // Retries the registration every 5 minutes until the sink accepts it.
    private fun scheduleRetry() {
        logger.fine { "${"" + sensorName() + ""}" }
        configSource.schedule(timerListener, 300000L)
    }

    private fun stopRetry() {
        scheduler.cancel({
            logger.fine { "${"Stop activations retry of " + sensorName() + " sensor"}" }
            configSource.unschedule(timerListener)
        }, true)
    }
}
