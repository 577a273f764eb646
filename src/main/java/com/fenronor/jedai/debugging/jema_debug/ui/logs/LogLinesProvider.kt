package com.fenronor.jedai.debugging.jema_debug.ui.logs

import com.fenronor.jedai.debugging.jema_debug.model.LogLine

/**
 * Gives the lines of one campaign log by position, so they can be paged.
 */
interface LogLinesProvider {
    fun count(): Int

    fun lines(start: Int, count: Int): List<LogLine>
}
