/*
 * Loads visits within a time range and replaces each visit's attached place with a full record
 * fetched by its id. getVisits hands off to queryVisits, which binds the range to a query, maps
 * each row through mapVisit, then calls fetchPoi for every visit that carries a poi. fetchPoi
 * reads only the first row through readPoi and readCursorPoi. Query texts and the error message
 * are built at call time by decodeString, which shares static state guarded by
 * TableStringCipher.lock.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import com.fenronor.jedai.common.PoiModel
import com.fenronor.jedai.common.VisitModel
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.takeFirst
import javax.inject.Inject

class VisitRepository @Inject constructor(
    private val dbModelCompanion: DataCollectionDBModel.Companion,
    private val debugEvent: DebugEvent,
    private val database: DatabaseApi
) : VisitProvider {

    companion object {
        /**
         * The mode flags are checked bytes first, then chars, then codes, so with both set true
         * the byte path is taken.
         */
        private var decodeFromChars = true
        private var tableOffset = 213
        private var charTable = CharArray(0)
        private var decodeFromBytes = true

        // Walks the encoded input backwards and maps each code through the character table.
        private fun decodeString(codes: IntArray?, encodedBytes: String?, encodedChars: String?, shift: Int): String {
            val chars = encodedChars?.toCharArray()
            val bytes = encodedBytes?.toByteArray(charset(""))
            // The lock is needed because length and index live as shared static fields on
            // TableStringCipher, so concurrent calls would overwrite each other's loop counters.
            synchronized(TableStringCipher.lock) {
                val table = charTable
                val base = tableOffset
                if (decodeFromBytes) {
                    TableStringCipher.length = bytes!!.size
                    val decoded = CharArray(TableStringCipher.length)
                    TableStringCipher.index = 0
                    while (TableStringCipher.index < TableStringCipher.length) {
                        // Output position i reads input element length-1-i (length 3: i=0 reads
                        // element 2). The byte path adds shift while the other two paths subtract
                        // it.
                        decoded[TableStringCipher.index] =
                            table[bytes[TableStringCipher.length - 1 - TableStringCipher.index] + shift] - base
                        TableStringCipher.index++
                    }
                    return String(decoded)
                }
                if (decodeFromChars) {
                    TableStringCipher.length = chars!!.size
                    val decoded = CharArray(TableStringCipher.length)
                    TableStringCipher.index = 0
                    while (TableStringCipher.index < TableStringCipher.length) {
                        decoded[TableStringCipher.index] =
                            table[chars[TableStringCipher.length - 1 - TableStringCipher.index].code - shift] - base
                        TableStringCipher.index++
                    }
                    return String(decoded)
                }
                // Reached only when both flags are false, and codes must then be non-null or !!
                // throws.
                TableStringCipher.length = codes!!.size
                val decoded = CharArray(TableStringCipher.length)
                TableStringCipher.index = 0
                while (TableStringCipher.index < TableStringCipher.length) {
                    decoded[TableStringCipher.index] =
                        table[codes[TableStringCipher.length - 1 - TableStringCipher.index] - shift] - base
                    TableStringCipher.index++
                }
                return String(decoded)
            }
        }
    }

    /**
     * The result is the List<VisitModel> typed as Any, so callers must cast it.
     */
    override fun getVisits(from: Long, to: Long): Any = queryVisits(from, to)

    private fun queryVisits(from: Long, to: Long): List<VisitModel> {
        val query = decodeString(null, "", null, 127)
        // The range bounds are bound in order, from then to, as decimal strings.
        return database.query(query.intern(), arrayOf(from.toString(), to.toString())) {
            mapVisit(it)
        }.map { visit ->
            visit.poi?.let { visit.copy(poi = fetchPoi(it.poiId)) } ?: visit
        }
    }

    /**
     * A null from readPoi, meaning no row was found, becomes a thrown Exception.
     */
    private fun fetchPoi(poiId: Int): PoiModel {
        return database.rawQuery(
            decodeString(null, "", null, 127).intern(),
            arrayOf(poiId.toString()),
            this::readPoi
        ) ?: throw Exception(decodeString(null, "", null, 127).intern())
    }

    // The lambda reads from the captured cursor, not from its own argument.
    private fun readPoi(cursor: Cursor) =
        cursor.takeFirst {
            readCursorPoi(cursor)
        }

    /**
     * toPoiModel resolves as an extension inside debugEvent's scope; mapVisit does the same with
     * dbModelCompanion.
     */
    private fun readCursorPoi(cursor: Cursor) = debugEvent.run {
        cursor.toPoiModel()
    }

    private fun mapVisit(cursor: Cursor): VisitModel = dbModelCompanion.run {
        cursor.toVisitModel()
    }
}
