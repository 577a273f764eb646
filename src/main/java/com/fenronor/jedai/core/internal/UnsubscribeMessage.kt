package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.timer.TimerListener

/**
 * This class represents the message for unsubscribing from a timer with a specific listener.
 *
 * @property listener The [TimerListener] to unsubscribe from the timer.
 * @constructor Creates an instance of [UnsubscribeMessage] with the specified [listener].
 */
internal class UnsubscribeMessage(private val listener: TimerListener) :
    () -> Any {

    /**
     * Returns the message indicating the unsubscription from the timer by the [listener].
     *
     * @return The message as a [String].
     */
    override fun invoke(): Any = "Unsubscribe from timer by [${listener.getTimerCallbackName()}]"
}
