/*
 * Holds a record of four longs, one int, one double and two more ints, and converts it to and from
 * Android database rows. toContentValues writes all eight fields under column names that are built
 * at run time by the two companion decoders. restore reads the same fields back from fixed cursor
 * positions 1 to 8 and skips position 0. The decoders share lock-guarded state objects, so
 * concurrent decoding runs one call at a time. The public fields can be set only by the
 * constructor and by restore.
 */
package com.fenronor.jedai.core.internal

import android.content.ContentValues
import android.database.Cursor
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ExpandableListView
import com.fenronor.jedai.core.common.DataModel

class DataRecord(
    firstLong: Long = 0,
    secondLong: Long = 0,
    thirdLong: Long = 0,
    fourthLong: Long = 0,
    intValue: Int = 0
) : DataModel {

    var firstLong: Long = firstLong
        private set
    var secondLong: Long = secondLong
        private set
    var thirdLong: Long = thirdLong
        private set
    var fourthLong: Long = fourthLong
        private set
    var intValue: Int = intValue
        private set

    /**
     * These three fields have no constructor parameters, so they start at zero and change only
     * through restore.
     */
    private var doubleValue: Double = 0.0
    private var secondInt: Int = 0
    private var thirdInt: Int = 0

    override fun toContentValues(): ContentValues {
        val cv = ContentValues()
        // ContentValues is keyed by name, so the put order does not matter here, but each key
        // string is rebuilt and interned on every call.
        cv.put(decodeChars("", true, intArrayOf()).intern(), firstLong)
        cv.put(decodeChars("", false, intArrayOf()).intern(), secondLong)
        cv.put(decodeChars("", false, intArrayOf()).intern(), thirdLong)
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        cv.put(
            decodeXor(
                "",
                -(if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)
            ).intern(),
            fourthLong
        )
        cv.put(decodeChars("", true, intArrayOf()).intern(), intValue)
        cv.put(decodeChars("", true, intArrayOf()).intern(), doubleValue)
        cv.put(decodeXor("", Gravity.getAbsoluteGravity(0, 0) + 1).intern(), secondInt)
        cv.put(decodeChars("", false, intArrayOf()).intern(), thirdInt)
        return cv
    }

    /**
     * Positions are fixed, so the cursor's columns 1 to 8 must hold the fields in exactly this
     * order; column 0 is never read.
     */
    override fun restore(cursor: Cursor) {
        firstLong = cursor.getLong(1)
        secondLong = cursor.getLong(2)
        thirdLong = cursor.getLong(3)
        fourthLong = cursor.getLong(4)
        intValue = cursor.getInt(5)
        doubleValue = cursor.getDouble(6)
        secondInt = cursor.getInt(7)
        thirdInt = cursor.getInt(8)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as DataRecord
        // The double is compared with compareTo rather than ==, which keeps equals consistent with
        // the bit-based doubleValue.hashCode() used below.
        return firstLong == other.firstLong &&
                secondLong == other.secondLong &&
                thirdLong == other.thirdLong &&
                fourthLong == other.fourthLong &&
                intValue == other.intValue &&
                doubleValue.compareTo(other.doubleValue) == 0 &&
                secondInt == other.secondInt &&
                thirdInt == other.thirdInt
    }

    override fun hashCode(): Int {
        // Each long is folded by xoring its high and low 32-bit halves. For example, firstLong
        // 4294967297 (2^32+1) gives 1 after ushr 32, the xor gives 4294967296, and toInt() gives
        // 0. A long with equal halves therefore contributes 0.
        var r = firstLong xor (firstLong ushr 32)
        var result = r.toInt()
        r = secondLong xor (secondLong ushr 32)
        result = 31 * result + r.toInt()
        r = thirdLong xor (thirdLong ushr 32)
        result = 31 * result + r.toInt()
        r = fourthLong xor (fourthLong ushr 32)
        result = 31 * result + r.toInt()
        result = 31 * result + intValue
        result = 31 * result + doubleValue.hashCode()
        result = 31 * result + secondInt
        result = 31 * result + thirdInt
        return result
    }

    override fun toString(): String {
        // A decoded label goes before each field, and a literal closing brace is appended after
        // thirdInt.
        return "${decodeXor("", 1 - ExpandableListView.getPackedPositionType(0L)).intern()}$firstLong" +
                "${decodeChars("", false, intArrayOf()).intern()}$secondLong" +
                "${decodeChars("", false, intArrayOf()).intern()}$thirdLong" +
                "${decodeChars("", true, intArrayOf()).intern()}$fourthLong" +
                "${decodeChars("", true, intArrayOf()).intern()}$intValue" +
                "${decodeXor("", 1 - View.MeasureSpec.getSize(0)).intern()}$doubleValue" +
                "${decodeChars("", false, intArrayOf()).intern()}$secondInt" +
                "${decodeXor("", KeyEvent.getDeadChar(0, 0) + 1).intern()}$thirdInt}"
    }

    companion object {
        /**
         * This is the source text for decodeChars, which copies a slice of it chosen by offset and
         * length from params.
         */
        private val charTable = "".toCharArray()
        /**
         * decodeXor multiplies this key by each character's position after the header.
         */
        private const val decodeKey = -5673650193736921029L

        // Rebuilds a string from a slice of charTable: bit-unpacking, rotation, optional reversal and offset.
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        private fun decodeChars(s: String?, reverse: Boolean, params: IntArray): String {
            // When s is non-null, its bytes choose for each position whether an extra 1 is added.
            // A null s skips that whole step.
            val key = if (s != null) (s as java.lang.String).getBytes("") else null
            return synchronized(BitDecoderState.lock) {
                // params must hold at least four entries: slice offset, length, amount to
                // subtract, and rotation count.
                val offset = params[0]
                val length = params[1]
                val charSum = params[2]
                val shift = params[3]
                var chars = CharArray(length)
                System.arraycopy(charTable, offset, chars, 0, length)
                if (key != null) {
                    val temp = CharArray(length)
                    BitDecoderState.index = 0
                    var prevChar = '\u0000'
                    while (BitDecoderState.index < length) {
                        if (key[BitDecoderState.index].toInt() == 1) {
                            // Each output char is twice the source char, plus the key bit, minus
                            // the previous output char. For example, source 50 with bit 1 and
                            // previous 0 gives 101. Then source 60 with bit 0 and previous 101
                            // gives 19.
                            temp[BitDecoderState.index] =
                                ((chars[BitDecoderState.index].code shl 1) + 1 - prevChar.code).toChar()
                        } else {
                            temp[BitDecoderState.index] =
                                ((chars[BitDecoderState.index].code shl 1) - prevChar.code).toChar()
                        }
                        prevChar = temp[BitDecoderState.index]
                        BitDecoderState.index++
                    }
                    chars = temp
                }
                if (shift > 0) {
                    val temp = CharArray(length)
                    System.arraycopy(chars, 0, temp, 0, length)
                    // This is a left rotation by shift: "abcde" with shift 2 becomes "cdeab".
                    // shift must not exceed length, or the array copy sizes go negative.
                    val firstPartSize = length - shift
                    System.arraycopy(temp, 0, chars, firstPartSize, shift)
                    System.arraycopy(temp, shift, chars, 0, firstPartSize)
                }
                // Reversal runs after rotation, so swapping these two steps would produce a
                // different string.
                if (reverse) {
                    val temp = CharArray(length)
                    BitDecoderState.index = 0
                    while (BitDecoderState.index < length) {
                        temp[BitDecoderState.index] = chars[length - BitDecoderState.index - 1]
                        BitDecoderState.index++
                    }
                    chars = temp
                }
                if (charSum > 0) {
                    BitDecoderState.index = 0
                    while (BitDecoderState.index < length) {
                        // This subtracts params[2], the same value as charSum, from every char
                        // after the earlier steps.
                        chars[BitDecoderState.index] = (chars[BitDecoderState.index].code - params[2]).toChar()
                        BitDecoderState.index++
                    }
                }
                String(chars)
            }
        }

        // Xors every char after the 4-char header with the header and a key derived from decodeKey.
        private fun decodeXor(s: String?, seed: Int): String {
            val source = s?.toCharArray()
            return synchronized(XorDecoderState.lock) {
                // expand returns an array whose first four chars act as a header. The header is
                // mixed into the rest and then dropped from the result.
                val chars = XorDecoderState.expand(decodeKey, source, seed)
                XorDecoderState.index = 4
                while (XorDecoderState.index < chars.size) {
                    XorDecoderState.offset = XorDecoderState.index - 4
                    // At payload offset 0 the key term is zero, so the first payload char is xored
                    // only with header char 0. The product is truncated to 16 bits by
                    // toInt().toChar().
                    chars[XorDecoderState.index] = (chars[XorDecoderState.index].code.toLong() xor
                            chars[XorDecoderState.index % 4].code.toLong() xor
                            (XorDecoderState.offset.toLong() * decodeKey)).toInt().toChar()
                    XorDecoderState.index++
                }
                String(chars, 4, chars.size - 4)
            }
        }
    }
}
