/*
 * Produces a log message on each invoke with a running-sum decode. The first character is
 * firstChar plus offsetB, and each later character is the previous one plus a table entry that is
 * shifted by delta, truncated and XORed with key. Entries are read from byteTable when it is set
 * and otherwise from shortTable, walking downward from a start position built from index, count
 * and keyOffset. decodeValue derives the five arguments from constants combined with values from
 * ViewConfiguration, ExpandableListView, View.MeasureSpec and SystemClock. The read cursor and the
 * previous character are kept in RunningSumCipherState under that object's lock.
 */
package com.fenronor.jedai.core.internal

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import kotlin.math.sign

// Supplies an encoded log message, decoded as a running sum over a byte table.
internal object IdleLogMessage : () -> String {
    private var shortTable: ShortArray? = null
    private var shift = 0
    private var offsetB = 0
    private var byteTable: ByteArray? = ByteArray(0)
    private var counter = 0
    private var keyOffset = 0
    private var counterB = 1

    init {
        counterB = 1
        offsetB = -1539215257
        byteTable = ByteArray(0)
        keyOffset = -400576419
        shift = 91
        counterB = (counter + 53) % 128
        val parity = counterB % 2
    }

    private fun decodeValue(): String {
        counterB = (counter + 63) % 128
        val uptimeMillis = SystemClock.uptimeMillis()
        val value = (decode(400576419 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
            ExpandableListView.getPackedPositionType(0L) - 54,
            (uptimeMillis.sign - 1).toByte(),
            1539215335 - View.MeasureSpec.makeMeasureSpec(0, 0),
            (ViewConfiguration.getMaximumFlingVelocity() shr 16).toShort())).intern()
        counter = (counterB + 63) % 128
        return value
    }

    override fun invoke(): String {
        counter = (counterB + 95) % 128
        val value = decodeValue()
        val next = counterB + 121
        counter = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return value
    }

    private fun decode(index: Int, length: Int, key: Byte, firstChar: Int, delta: Short): String {
        return synchronized(RunningSumCipherState.lock) {
            buildString {
                // count is the number of characters to emit; a sum of exactly -1 means the count
                // is read from the table entry at keyOffset + index instead, for example length
                // -92 with shift 91.
                var count = length + shift
                val fromTable = count == -1
                if (fromTable) {
                    byteTable?.let {
                        // toByte truncates the sum to a signed byte, so a count read from the
                        // table lies in -128..127.
                        count = (it[keyOffset + index] + shift).toByte().toInt()
                    } ?: run {
                        count = (shortTable!![keyOffset + index] + shift).toShort().toInt()
                    }
                }
                // A count of zero or less yields an empty string.
                if (count > 0) {
                    // position is the highest entry to read, and the loop post-decrements it; with
                    // index 0, keyOffset 0 and a table count of 3, position is 2, entries 2 and 1
                    // are read, and entry 0, which held the count, is skipped.
                    RunningSumCipherState.position = index + count - 2 + keyOffset + (if (fromTable) 1 else 0)
                    RunningSumCipherState.key = key.toInt()

                    RunningSumCipherState.current = (firstChar + offsetB).toChar()
                    append(RunningSumCipherState.current)
                    RunningSumCipherState.previous = RunningSumCipherState.current
                    RunningSumCipherState.count = 1
                    // count starts at 1 because the first character is already appended, so the
                    // loop adds count - 1 more.
                    while (RunningSumCipherState.count < count) {
                        byteTable?.let {
                            // The entry plus delta is truncated to a signed byte before the XOR,
                            // and toChar keeps only the low 16 bits of the sum.
                            RunningSumCipherState.current = (RunningSumCipherState.previous.code +
                                    (it[RunningSumCipherState.position--]
                                        .plus(delta)
                                        .toByte()
                                        .toInt() xor RunningSumCipherState.key)).toChar()
                        } ?: run {
                            RunningSumCipherState.current = (RunningSumCipherState.previous.code +
                                    (shortTable!![RunningSumCipherState.position--]
                                        .plus(delta)
                                        .toShort()
                                        .toInt() xor RunningSumCipherState.key)).toChar()
                        }
                        append(RunningSumCipherState.current)
                        RunningSumCipherState.previous = RunningSumCipherState.current
                        RunningSumCipherState.count++
                    }
                }
            }
        }
    }

}
