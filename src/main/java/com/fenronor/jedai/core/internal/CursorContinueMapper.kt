/*
 * Lets a Cursor be mapped as a plain function by fetching the repository's row mapper on each call
 * and casting its result to CursorRecord.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor

internal class CursorContinueMapper(
    private val repository: CursorRepository
) : (Cursor) -> CursorRecord {

    override fun invoke(p1: Cursor): CursorRecord {
        return mapCursor(p1)
    }

    private fun mapCursor(cursor: Cursor): CursorRecord {
        return CursorRepository.getRowMapper(repository).mapFrom(cursor) as CursorRecord
    }
}
