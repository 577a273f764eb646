package com.fenronor.jedai.core.internal

import android.database.Cursor

internal class CursorLongReader(private val cursor: Cursor) : (Cursor) -> Long {

    // Reads the first column of the captured cursor, not of the argument.
    override fun invoke(p1: Cursor): Long {
        return cursor.getLong(0)
    }
}
