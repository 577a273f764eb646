/*
 * Reads a cursor's first string through takeFirst with StringColumnReader and turns a null result
 * into an empty string, so invoke never returns null despite its nullable type. branchCounter is
 * set only in init, to 15; after that, only branchState changes.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import com.fenronor.jedai.common.takeFirst

internal object CursorTextReader : (Cursor) -> String? {
    // Step counters; the parity checks below guard branches that throw.
    private var branchCounter = 1
    private var branchState = 0

    init {
        val step = branchState + 15
        branchCounter = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    override fun invoke(cursor: Cursor): String? {
        // With branchCounter at 15, step is 40 and next is 76. Both are even, so neither throw is
        // reached.
        val step = branchCounter + 25
        branchState = step % 128
        val text = readText(cursor)
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        val next = branchCounter + 61
        branchState = next % 128
        if (next % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return text
    }

    private fun readText(cursor: Cursor): String {
        val step = branchCounter + 77
        branchState = step % 128
        val text = if (step % 2 != 0) {
            cursor.takeFirst(StringColumnReader) ?: ""
        } else {
            cursor.takeFirst(StringColumnReader) ?: ""
        }
        branchState = (branchCounter + 39) % 128
        return text
    }
}
