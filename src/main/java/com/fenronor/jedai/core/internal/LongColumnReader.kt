/*
 * Reads column 0 of the cursor's current row as a Long. invoke delegates to readLong and updates
 * two step counters around the read.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor

internal object LongColumnReader : (Cursor) -> Long? {
    // Step counters; the parity checks below guard branches that throw.
    private var branchCounter = 1
    private var branchState = 0

    init {
        // This sets branchState to 82. Because that is even, invoke's first step is 199, stored as
        // 71, which is odd, so the read goes through.
        branchState = (branchCounter + 81) % 128
    }

    override fun invoke(cursor: Cursor): Long? {
        val step = branchState + 117
        branchCounter = step % 128
        if (step % 2 == 0) {
            readLong(cursor)
            throw NullPointerException()
        }
        val result = readLong(cursor)
        val next = branchState + 85
        branchCounter = next % 128
        if (next % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return result
    }

    private fun readLong(cursor: Cursor): Long? {
        branchState = (branchCounter + 63) % 128
        val result = cursor.getLong(0)
        branchState = (branchCounter + 79) % 128
        return result
    }
}
