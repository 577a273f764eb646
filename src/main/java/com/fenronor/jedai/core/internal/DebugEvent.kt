/*
 * Converts the row an Android Cursor points at into a PoiModel, and is injected as a Mapper.
 * mapFrom hands the cursor to toPoiModel, which reads one integer column and five text columns
 * through readInt and readString and passes them to PoiModel by position. Each column name comes
 * from decodeString, which runs a block cipher over packed ints, keeps the first length chars and
 * interns the result. The companion's flowCounter and flowState are shared by every instance and
 * thread; each method adds a constant to one and stores the sum modulo 128 in the other, with no
 * locking.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.TextUtils
import android.view.ViewConfiguration
import com.fenronor.jedai.common.PoiModel
import com.fenronor.jedai.common.mapper.Mapper
import javax.inject.Inject

class DebugEvent @Inject constructor() : Mapper<Cursor, PoiModel> {

    /**
     * Reads only the row the cursor already points at; nothing here moves the cursor, so the
     * caller must position it first.
     */
    override fun mapFrom(from: Cursor): PoiModel {
        val zero = 2 % 2
        // Example: with flowCounter at 120, next is 153 and flowState becomes 153 % 128 = 25.
        val next = flowCounter + 33
        flowState = next % 128
        val parity = next % 2
        val model = toPoiModel(from)
        val after = flowState + 13
        flowCounter = after % 128
        val afterParity = after % 2
        return model
    }

    companion object {

        // Control-flow counters of the obfuscated code.
        private var flowCounter = 0

        private var flowState = 1

        /**
         * decodeString reads this array only through a clone.
         */
        private val cipherKey = intArrayOf()

        @JvmStatic
        fun toPoiModel(cursor: Cursor): PoiModel {
            val zero = 2 % 2

            // readInt is the only integer read; the five other columns go through readString,
            // which turns an SQL NULL into an empty string.
            val poiId = cursor.readInt(
                decodeString(intArrayOf(), (ViewConfiguration.getScrollDefaultDelay() shr 16) + 2).intern()
            )

            val encoded = intArrayOf(1274601149, 619433988)
            val minVolume = AudioTrack.getMinVolume()
            val id = cursor.readString(
                decodeString(encoded, 4 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).intern()
            )

            var title = cursor.readString(
                decodeString(intArrayOf(), (ViewConfiguration.getLongPressTimeout() shr 16) + 4).intern()
            )

            var desc = cursor.readString(
                decodeString(intArrayOf(), 8 - Drawable.resolveOpacity(0, 0)).intern()
            )

            var location = cursor.readString(
                decodeString(intArrayOf(), 7 - (ViewConfiguration.getEdgeSlop() shr 16)).intern()
            )

            var address = cursor.readString(
                decodeString(intArrayOf(), TextUtils.indexOf("", '0', 0, 0) + 10).intern()
            )

            // PoiModel takes these arguments by position, so their order must match its
            // constructor, with poiId first and address last.
            val model = PoiModel(
                poiId,
                id,
                title,
                desc,
                location,
                address
            )
            val next = flowState + 73
            flowCounter = next % 128
            val parity = next % 2
            return model
        }

        /**
         * getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no column by
         * that name, so a missing column fails here rather than returning a default.
         */
        private fun Cursor.readString(columnName: String): String {
            val zero = 2 % 2
            val next = flowCounter + 87
            flowState = next % 128
            val parity = next % 2
            val index = this.getColumnIndexOrThrow(columnName)
            return if (this.isNull(index)) {
                val skip = flowCounter + 99
                flowState = skip % 128
                val skipParity = skip % 2
                ""
            } else {
                // Looks the index up a second time rather than reusing index; both calls resolve
                // the same column.
                this.getString(this.getColumnIndexOrThrow(columnName))
            }
        }

        /**
         * Resolves the column by name as readString does and reads it with getInt; the parity of
         * the updated counter decides which branch makes the NULL check.
         */
        private fun Cursor.readInt(columnName: String): Int {
            val zero = 2 % 2
            val next = flowState + 25
            flowCounter = next % 128
            if (next % 2 != 0) {
                val isNull = this.isNull(this.getColumnIndexOrThrow(columnName))
                val fault = 71 / 0
                if (isNull) {
                    val skip = flowState + 59
                    flowCounter = skip % 128
                    val skipParity = skip % 2
                    return 0
                }
            } else if (this.isNull(this.getColumnIndexOrThrow(columnName))) {
                val skip = flowState + 59
                flowCounter = skip % 128
                val skipParity = skip % 2
                return 0
            }
            val value = this.getInt(this.getColumnIndexOrThrow(columnName))
            val after = flowCounter + 93
            flowState = after % 128
            if (after % 2 == 0) {
                val fault = 35 / 0
            }
            return value
        }

        // Decrypts an obfuscated string with a 16-round Feistel cipher.
        private fun decodeString(data: IntArray, length: Int): String {
            // The block index and both halves live on FeistelDecoder rather than in locals, so
            // holding this lock stops concurrent calls from overwriting each other's position and
            // halves.
            synchronized(FeistelDecoder.lock) {
                val block = CharArray(4)
                // Each int unpacks to two chars, so two ints fill one 4-char block; the loop reads
                // data[index + 1], so data needs an even size.
                val out = CharArray(data.size shl 1)
                // Works on a clone, so prepareKeys cannot change cipherKey itself.
                val keys = cipherKey.clone()
                FeistelDecoder.index = 0
                while (FeistelDecoder.index < data.size) {
                    // Splits each int into its high and low 16 bits, because toChar keeps only the
                    // low 16; the next lines join them back into 32-bit left and right halves.
                    block[0] = (data[FeistelDecoder.index] shr 16).toChar()
                    block[1] = data[FeistelDecoder.index].toChar()
                    block[2] = (data[FeistelDecoder.index + 1] shr 16).toChar()
                    block[3] = data[FeistelDecoder.index + 1].toChar()
                    FeistelDecoder.left = (block[0].code shl 16) + block[1].code
                    FeistelDecoder.right = (block[2].code shl 16) + block[3].code
                    FeistelDecoder.prepareKeys(keys)
                    // Each round mixes a round key into left, passes left through feistel into
                    // right, then swaps the halves.
                    for (round in 0 until 16) {
                        FeistelDecoder.left = FeistelDecoder.left xor keys[round]
                        FeistelDecoder.right = FeistelDecoder.feistel(FeistelDecoder.left) xor FeistelDecoder.right
                        val swap = FeistelDecoder.left
                        FeistelDecoder.left = FeistelDecoder.right
                        FeistelDecoder.right = swap
                    }
                    // Undoes the swap from the sixteenth round, then mixes keys[16] into right and
                    // keys[17] into left.
                    val last = FeistelDecoder.left
                    FeistelDecoder.left = FeistelDecoder.right
                    FeistelDecoder.right = last
                    FeistelDecoder.right = last xor keys[16]
                    FeistelDecoder.left = FeistelDecoder.left xor keys[17]
                    val leftOut = FeistelDecoder.left
                    val rightOut = FeistelDecoder.right
                    block[0] = (FeistelDecoder.left ushr 16).toChar()
                    block[1] = FeistelDecoder.left.toChar()
                    block[2] = (FeistelDecoder.right ushr 16).toChar()
                    block[3] = FeistelDecoder.right.toChar()
                    // prepareKeys runs on the same array after each block as well as before it.
                    FeistelDecoder.prepareKeys(keys)
                    // Block b is written to out[4b] through out[4b + 3], because index moves 2
                    // ints per block; for example, index 2 writes chars 4 to 7.
                    out[FeistelDecoder.index shl 1] = block[0]
                    out[(FeistelDecoder.index shl 1) + 1] = block[1]
                    out[(FeistelDecoder.index shl 1) + 2] = block[2]
                    out[(FeistelDecoder.index shl 1) + 3] = block[3]
                    FeistelDecoder.index += 2
                }
                // Keeps only the first length chars, so length must not exceed out.size.
                return String(out, 0, length)
            }
        }

    }
}
