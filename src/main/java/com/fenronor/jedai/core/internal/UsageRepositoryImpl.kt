/*
 * Inserts usage Samples through DatabaseApi and reads back the first row of a query, serving as
 * the Interval binding. Table, query and log texts come from decrypt, which treats each int pair
 * as one block and runs 16 rounds of subkey XOR, TwoFishCipher.round and half swaps. After the
 * rounds it XORs the halves with subkey[16] and subkey[17]. Block state sits in shared
 * TwoFishCipher fields, hence TwoFishCipher.lock.
 */
package com.fenronor.jedai.core.internal

import android.content.ContentValues
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject

internal class UsageRepositoryImpl @Inject constructor(private val database: DatabaseApi) : Interval {

    companion object {

        private var keyTable = intArrayOf()

        @JvmStatic
        private fun decrypt(key: IntArray, len: Int): String {
            val ch = CharArray(4)
            val out = CharArray(key.size shl 1)
            // A copy, so whatever expandKey writes into subkey leaves keyTable unchanged.
            val subkey = keyTable.copyOf()

            synchronized(TwoFishCipher.lock) {
                TwoFishCipher.index = 0
                while (TwoFishCipher.index < key.size) {
                    // Split two ints into four chars
                    ch[0] = (key[TwoFishCipher.index] shr 16).toChar()
                    ch[1] = (key[TwoFishCipher.index]).toChar()
                    ch[2] = (key[TwoFishCipher.index + 1] shr 16).toChar()
                    ch[3] = (key[TwoFishCipher.index + 1]).toChar()

                    // The split round-trips: 0x12345678 gives chars 0x1234 and 0x5678, which
                    // rebuild 0x12345678.
                    TwoFishCipher.left = (ch[0].code shl 16) + ch[1].code
                    TwoFishCipher.right = (ch[2].code shl 16) + ch[3].code

                    // Expand subkey
                    TwoFishCipher.expandKey(subkey)
                    for (round in 0..15) {
                        TwoFishCipher.left = TwoFishCipher.left xor subkey[round]
                        TwoFishCipher.right = TwoFishCipher.round(TwoFishCipher.left) xor TwoFishCipher.right
                        // Swap Halves( left<->right )
                        val swap = TwoFishCipher.left
                        TwoFishCipher.left = TwoFishCipher.right
                        TwoFishCipher.right = swap
                    }
                    // Swap Halves( left<->right )
                    val swap = TwoFishCipher.left
                    TwoFishCipher.left = TwoFishCipher.right
                    TwoFishCipher.right = swap

                    // Output whitening
                    TwoFishCipher.right = TwoFishCipher.right xor subkey[16]
                    TwoFishCipher.left = TwoFishCipher.left xor subkey[17]

                    val p0: Int = TwoFishCipher.left
                    val p1: Int = TwoFishCipher.right
                    ch[0] = (TwoFishCipher.left ushr 16).toChar()
                    ch[1] = (TwoFishCipher.left).toChar()
                    ch[2] = (TwoFishCipher.right ushr 16).toChar()
                    ch[3] = (TwoFishCipher.right).toChar()

                    // Expand subkey
                    TwoFishCipher.expandKey(subkey)
                    // Block i fills out[2i] to out[2i+3], since index moves 2 ints and each int
                    // gives 2 chars.
                    out[TwoFishCipher.index shl 1] = ch[0]
                    out[(TwoFishCipher.index shl 1) + 1] = ch[1]
                    out[(TwoFishCipher.index shl 1) + 2] = ch[2]
                    out[(TwoFishCipher.index shl 1) + 3] = ch[3]

                    TwoFishCipher.index += 2
                }

                return String(out, 0, len)
            }
        }
    }

    private val logger = JedAILogger.getLogger(decrypt(intArrayOf(), 47).intern())

    override fun save(sample: Sample): Long {
        val cv: ContentValues = sample.toContentValues()
        val id = database.insert(decrypt(intArrayOf(), 10).intern(), cv)
        // An id below 1, e.g. -1, only logs and leaves rowId as it was; the id is returned either
        // way, so callers must check it.
        if (id < 1L) {
            logger.warning(decrypt(intArrayOf(), 57).intern())
        } else {
            sample.rowId = id
        }
        return id
    }

    override fun last(): Sample? {
        val list = database.query(decrypt(intArrayOf(), 151).intern(), arrayOf<String>(), RecordCursorMapper())
        return if (list.isNotEmpty()) list[0] as Sample else null
    }

    override fun lastRowId(): Long {
        // Without a sample this is 0, an id that save never assigns.
        return last()?.rowId ?: 0L
    }
}
