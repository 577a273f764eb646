/*
 * Returns the string in column 0 of the cursor's current row, which may be null. invoke wraps
 * readText in parity checks on two step counters.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor

internal object StringColumnReader : (Cursor) -> String? {
    // Step counters; the parity checks below guard branches that throw.
    private var branchCounter = 1
    private var branchState = 0

    init {
        // step is 1 + 43 = 44, which is even, so init does not throw and branchState starts at 44.
        val step = branchCounter + 43
        branchState = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    override fun invoke(cursor: Cursor): String? {
        val step = branchState + 69
        branchCounter = step % 128
        if (step % 2 == 0) {
            readText(cursor)
            throw NullPointerException()
        }
        val result = readText(cursor)
        // From branchState 44, step is 113 and readText leaves branchCounter at 35. next is then
        // 36, which is even, so the string is returned.
        val next = branchCounter + 1
        branchState = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    private fun readText(cursor: Cursor): String? {
        branchState = (branchCounter + 49) % 128
        val stringValue = cursor.getString(0)
        branchCounter = (branchState + 1) % 128
        return stringValue
    }
}
