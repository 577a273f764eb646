/*
 * Reads the first column of the cursor's current row as a string.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import com.fenronor.jedai.common.mapper.Mapper

object CursorStringMapper : Mapper<Cursor, String> {

    override fun mapFrom(source: Cursor): String = source.readFirst()

    /**
     * The cursor must already be positioned on a row.
     */
    private fun Cursor.readFirst(): String = getString(0)
}
