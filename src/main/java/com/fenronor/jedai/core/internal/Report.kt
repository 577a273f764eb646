/*
 * Maps a database cursor to the integer held in one column, whose name is derived at run time by
 * transforming chars with a fixed 64-bit key under a shared lock.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.widget.ExpandableListView
import com.fenronor.jedai.common.mapper.Mapper

internal object Report : Mapper<Any?, Int> {
    override fun mapFrom(other: Any?): Int {
        // The cast throws ClassCastException for any non-Cursor argument, null included.
        return readIntColumn(other as Cursor)
    }

    private fun readIntColumn(cursor: Cursor): Int {
        // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent, instead
        // of returning -1.
        return cursor.getInt(
            cursor.getColumnIndexOrThrow(
                "".decodeString(
                    ExpandableListView.getPackedPositionType(0L)
                ).intern()
            )
        )
    }

    private var key: Long = 0

    // Decodes an obfuscated string; the first four chars of the shuffled data are the XOR seed
    private fun String.decodeString(flags: Int): String {
        val seed = key
        // The lock serialises use of CharShuffler's index and offset fields, which every call
        // overwrites.
        return synchronized(CharShuffler.lock) {
            val data = CharShuffler.shuffle(seed, toCharArray(), flags)
            CharShuffler.index = 4
            while (CharShuffler.index < data.size) {
                CharShuffler.offset = CharShuffler.index - 4
                // Index 6, for example, uses data[2] and offset 2.
                val xorWith1 = (data[CharShuffler.index].code.toLong() xor data[CharShuffler.index % 4].code.toLong() xor
                        (CharShuffler.offset.toLong() * seed)).toInt()
                data[CharShuffler.index] = xorWith1.toChar()
                CharShuffler.index++
            }
            String(data, 4, data.size - 4)
        }
    }

    /**
     * Runs after key's initializer, so the key is set before decodeString reads it.
     */
    init {
        initKey()
    }

    private fun initKey() {
        // Initialize the XOR key
        key = -4389477554865679322L
    }
}
