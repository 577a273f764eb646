/*
 * Turns a ForegroundServiceState into a one-line label made of the service id, the items joined by
 * a separator, and the tag, with colons between the three parts. The separator is not a literal.
 * invoke builds it on every call through decode, which walks a key table backwards and adds each
 * keyed entry to the running character.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration

internal object StateLabel : (ForegroundServiceState) -> CharSequence {

    private const val CHAR_OFFSET = -417729501
    private const val INDEX_OFFSET = 1012912054
    private const val LENGTH_OFFSET = 67
    private val byteTable: ByteArray? = byteArrayOf()
    private val shortTable: ShortArray? = null

    override fun invoke(state: ForegroundServiceState): CharSequence {
        // The arguments mix fixed constants with values read from ViewConfiguration, View and
        // TextUtils. intern() then returns one shared String instance for equal results.
        val separator = decode(
            -1012912053 - (ViewConfiguration.getFadingEdgeLength() shr 16),
            -66 - View.getDefaultSize(0, 0),
            (ViewConfiguration.getWindowTouchSlop() shr 8).toByte(),
            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 417729545,
            TextUtils.indexOf("", "", 0).toShort()
        ).intern()

        // Items appear in their toString form. An empty items list leaves the middle empty, so the
        // label still has both colons.
        return "${state.serviceId}:${state.items.joinToString(separator = separator)}:${state.tag}"
    }

    // Rebuilds a string from the key table: each char is the previous one plus a keyed table entry.
    private fun decode(start: Int, lengthKey: Int, xorKey: Byte, firstChar: Int, shift: Short): String {
        val builder = StringBuilder()
        // A computed length of -1 means the real length is read from the table entry at
        // INDEX_OFFSET + start.
        var length = lengthKey + LENGTH_OFFSET
        val lengthFromTable = if (length == -1) 1 else 0
        if (lengthFromTable != 0) {
            val bytes = byteTable
            length = if (bytes != null) {
                (bytes[INDEX_OFFSET + start] + LENGTH_OFFSET).toByte().toInt()
            } else {
                (shortTable!![INDEX_OFFSET + start] + LENGTH_OFFSET).toShort().toInt()
            }
        }
        if (length > 0) {
            // Entries are read from the far end downward. Relative to INDEX_OFFSET + start, a
            // length of 3 reads +2 then +1 when the length came from the table, so its length
            // entry is skipped. Otherwise it reads +1 then +0.
            var index = start + length - 2 + INDEX_OFFSET + lengthFromTable
            var current = (firstChar + CHAR_OFFSET).toChar()
            builder.append(current)
            for (count in 1 until length) {
                val bytes = byteTable
                // byteTable is used whenever it is non-null, and shortTable only otherwise.
                current = if (bytes != null) {
                    (current.code + ((bytes[index--] + shift).toByte().toInt() xor xorKey.toInt())).toChar()
                } else {
                    (current.code + ((shortTable!![index--] + shift).toShort().toInt() xor xorKey.toInt())).toChar()
                }
                builder.append(current)
            }
        }
        return builder.toString()
    }
}
