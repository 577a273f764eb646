/*
 * Answers range queries by passing the two bounds, as strings, to a DatabaseApi query whose query
 * text is built at run time by the companion's decode routine, and maps each returned Cursor row
 * through ConfigListener.toLocationModel. The decode routine reads its input back to front and
 * maps each element through a character table. It holds a shared lock while it updates
 * CharMapDecoderState's length and position.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.view.MotionEvent
import com.fenronor.jedai.common.db.DatabaseApi
import javax.inject.Inject

class LocationQuery @Inject constructor(
    private val configListener: ConfigListener,
    private val databaseApi: DatabaseApi
) : RangeQuery {
    /**
     * The bounds go into the argument array in the order from, then to.
     */
    override fun query(from: Long, to: Long) = loadLocations(from, to)
    /**
     * The query text is decoded on every call, then interned, so repeated calls share one String
     * instance for it.
     */
    private fun loadLocations(from: Long, to: Long) = databaseApi.query(
        decode(null, "", null, 126 - MotionEvent.axisFromString("")).intern(),
        arrayOf(from.toString(), to.toString()), this::toLocation)
    private fun toLocation(cursor: Cursor) = ConfigListener.toLocationModel(cursor)

    companion object {
        private val useChars = true
        private val shift = 47
        private val table = charArrayOf()
        private val useBytes = true

        // Decodes an obfuscated string constant by reverse lookup in a character table.
        private fun decode(codes: IntArray?, encoded: String?, chars: String?, offset: Int): String {
            val charInput = chars?.toCharArray()
            val byteInput = encoded?.toByteArray(charset(""))
            // CharMapDecoderState is shared, so the lock keeps concurrent decodes from overwriting
            // each other's length and position.
            synchronized(CharMapDecoderState.lock) {
                val charTable = table
                val charShift = shift
                // useBytes is a constant true, so this branch always runs and returns, and the
                // char and int-array branches below are not reached.
                if (useBytes) {
                    CharMapDecoderState.length = byteInput!!.size
                    val output = CharArray(CharMapDecoderState.length)
                    CharMapDecoderState.position = 0
                    while (CharMapDecoderState.position < CharMapDecoderState.length) {
                        // Output index i reads input element length-1-i, so for a 3-element input,
                        // output[0] comes from input[2]. The element plus offset indexes the
                        // table, and shift is subtracted from the found char's code.
                        output[CharMapDecoderState.position] = (charTable[byteInput[CharMapDecoderState.length - 1
                                - CharMapDecoderState.position] + offset].code - charShift).toChar()
                        CharMapDecoderState.position++
                    }
                    return String(output)
                }
                if (useChars) {
                    CharMapDecoderState.length = charInput!!.size
                    val output = CharArray(CharMapDecoderState.length)
                    CharMapDecoderState.position = 0
                    while (CharMapDecoderState.position < CharMapDecoderState.length) {
                        // Unlike the byte branch, this branch subtracts offset from the char code
                        // before the table lookup.
                        output[CharMapDecoderState.position] = (charTable[charInput[CharMapDecoderState.length - 1
                                - CharMapDecoderState.position].code - offset].code - charShift).toChar()
                        CharMapDecoderState.position++
                    }
                    return String(output)
                }
                CharMapDecoderState.length = codes!!.size
                val output = CharArray(CharMapDecoderState.length)
                CharMapDecoderState.position = 0
                while (CharMapDecoderState.position < CharMapDecoderState.length) {
                    // As in the char branch, offset is subtracted from each int before it indexes
                    // the table.
                    output[CharMapDecoderState.position] = (charTable[codes[CharMapDecoderState.length - 1
                            - CharMapDecoderState.position] - offset].code - charShift).toChar()
                    CharMapDecoderState.position++
                }
                return String(output)
            }
        }
    }
}
