/*
 * Reads column 0 of the cursor's current row as a Long. invoke delegates to readLong, and both
 * methods update two shared step counters whose parity decides between returning and throwing.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor

internal object CursorLongMapper : (Cursor) -> Long? {
    // Step counters; the parity checks below guard branches that throw.
    private var branchCounter = 1
    private var branchState = 0

    init {
        val step = branchState + 103
        branchCounter = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    override fun invoke(cursor: Cursor): Long? {
        // On the first call, step is 0 + 81 = 81, which is odd. readLong then sets branchCounter
        // to 9 and branchState to 66. That makes next 9 + 77 = 86, which is even, so the value is
        // returned.
        val step = branchState + 81
        branchCounter = step % 128
        if (step % 2 == 0) {
            readLong(cursor)
            throw NullPointerException()
        }
        val outputValue = readLong(cursor)
        val next = branchCounter + 77
        branchState = next % 128
        if (next % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return outputValue
    }

    private fun readLong(cursor: Cursor): Long? {
        branchCounter = (branchState + 9) % 128
        val outputValue = cursor.getLong(0)
        val next = branchCounter + 57
        branchState = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return outputValue
    }
}
