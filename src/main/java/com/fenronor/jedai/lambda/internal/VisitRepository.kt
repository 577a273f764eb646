/*
 * Reads the EnterTimestamp column of one Visit row, chosen by its _id, through
 * DatabaseApi.queryItem, and maps the cursor with readEnterTimestamp.
 */
package com.fenronor.jedai.lambda.internal

import android.database.Cursor
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.common.takeFirst

class VisitRepository(private val jedAIDatabaseHelper: DatabaseApi)  {
    /**
     * When the query gives no value, 0 is returned, so callers cannot tell a missing row from a
     * zero timestamp.
     */
    fun getEnterTimestamp(rowId: Long): Long {
        return jedAIDatabaseHelper.queryItem(
            tableName = "Visit",
            columns = arrayOf("EnterTimestamp"),
            selection = "_id=?",
            selectionArgs = arrayOf(rowId.toString()),
            mapper = object : Mapper<Cursor, Long?> { override fun mapFrom(source: Cursor) = readEnterTimestamp(source) }
        ) ?: 0
    }

    companion object {

        /**
         * Column index 0 works only because EnterTimestamp is the single column requested.
         */
        fun readEnterTimestamp(cursor: Cursor): Long? {
            return cursor.takeFirst {
                it.getLong(0)
            }
        }
    }
}
