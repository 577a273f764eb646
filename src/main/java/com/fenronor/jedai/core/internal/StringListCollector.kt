/*
 * Appends the string in a given column of the cursor's current row to a list the caller owns, one
 * row per invoke call. The step counters are shared by all collectors.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor

internal class StringListCollector(
    private val columnIndex: Int,
    private val list: MutableList<String>
) : (Cursor) -> Unit {
    override fun invoke(cursor: Cursor) {
        val step = branchCounter + 99
        branchState = step % 128
        readColumn(cursor)
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    private fun readColumn(cursor: Cursor) {
        branchCounter = (branchState + 99) % 128
        val string = cursor.getString(columnIndex)
        // A null column value makes !! throw NullPointerException before anything is appended.
        list += string!!
        branchState = (branchCounter + 5) % 128
    }

    companion object {
        // Step counters; the parity check above guards a branch that throws.
        private var branchCounter = 1
        private var branchState = 0
    }
}
