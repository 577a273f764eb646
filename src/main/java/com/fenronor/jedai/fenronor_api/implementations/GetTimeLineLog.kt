/*
 * Returns a fixed log label for reading the timeline and takes no arguments.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal object GetTimeLineLog : () -> String {
    override fun invoke(): String = "getTimeLine: $"
}

internal fun getTimeLineLog(): () -> String = GetTimeLineLog
