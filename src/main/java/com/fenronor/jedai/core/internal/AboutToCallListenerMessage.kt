package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.timer.TimerListener

/**
 * This class represents the message for indicating that the specified [listener] is about to be called.
 *
 * @property listener The [TimerListener] that is about to be called.
 * @constructor Creates an instance of [AboutToCallListenerMessage] with the specified [listener].
 */
internal class AboutToCallListenerMessage(private val listener: TimerListener) :
    () -> Any {

    /**
     * Returns the message indicating that the [listener] is about to be called.
     *
     * @return The message as a [String].
     */
    override fun invoke(): Any = "About to call listener: ${listener.getTimerCallbackName()}"
}
