/*
 * One numbered log line. Rows match on lineId, and content matches only when lineId and text are
 * both equal.
 */
package com.fenronor.jedai.debugging.jema_debug.model

data class LogLine (
    val lineId: Int,
    val text: String
) : DiffUtilsModel<LogLine> {
    override fun isSameItem(newModel: LogLine): Boolean {
        return lineId == newModel.lineId
    }

    override fun isSameContent(newModel: LogLine): Boolean {
        return this == newModel
    }
}
