package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.timer.TimerListener

/**
 * This class represents the message for indicating that the [listener] is about to unsubscribe from the timer.
 * @property listener The [TimerListener] that is about to unsubscribe.
 * @constructor Creates an instance of [AboutToUnsubscribeMessage] with the provided [listener].
 */
internal class AboutToUnsubscribeMessage(private val listener: TimerListener) :
    () -> Any {

    /**
     * Returns the message indicating that the [listener] is about to unsubscribe from the timer.
     * @return The message as a [String].
     */
    override fun invoke(): Any = "About to unsubscribe from timer by [${listener.getTimerCallbackName()}]"

}
