package com.fenronor.jedai.debugging.jema_debug.ui.logs

import com.fenronor.jedai.debugging.jema_debug.model.LogLine
import java.io.File

/**
 * Reads the lines of a log file; each line's id is its index in the file. A missing file has no
 * lines.
 */
class LogLinesProviderImpl(private val file: File) : LogLinesProvider {

    override fun count(): Int =
        if (file.exists()) file.useLines { it.count() } else 0

    override fun lines(start: Int, count: Int): List<LogLine> =
        if (file.exists()) {
            file.useLines { lines ->
                lines.drop(start)
                    .take(count)
                    .mapIndexed { index, text -> LogLine(start + index, text) }
                    .toList()
            }
        } else emptyList()
}
