/*
 * Writes event records through the injected DatabaseApi. Each string argument it passes is built
 * at call time by sending an int array and a length to the private decode. insert gives the
 * database one decoded string together with the event's size. update fills a ContentValues with
 * the start time, end time and activity under decoded keys, then passes it with two more decoded
 * strings. Every decode result is interned, so repeated calls share one String instance per value.
 */
package com.fenronor.jedai.core.internal

import android.content.ContentValues
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration
import com.fenronor.jedai.common.db.DatabaseApi
import javax.inject.Inject

class EventRepository @Inject constructor(private val database: DatabaseApi):EventStore {

    /**
     * Color.blue(0) is 0, so this call keeps 17 decoded characters.
     */
    override fun insert(event: Event)=database.insert(
        decode(intArrayOf(), Color.blue(0) + 17).intern(),
        event.size())


    override fun update(startTime:Long, endTime:Long, activity:String) {
        val value = ContentValues()
        value.put(decode(intArrayOf(), 13 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).intern(), startTime)
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        // The length is 19 minus the sign of the elapsed-realtime clock, so a positive reading
        // gives 18, zero gives 19 and a negative reading gives 20.
        value.put(
            decode(intArrayOf(), 19 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)).intern(),
            endTime)
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        // A positive global-action key timeout makes the sign term 1, so the length becomes 10.
        value.put(
            decode(intArrayOf(), 11 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)).intern(),
            activity)

        database.update(
            decode(intArrayOf(), (ViewConfiguration.getEdgeSlop() shr 16) + 17).intern(),
            decode(intArrayOf(), TextUtils.getOffsetBefore("", 0) + 15).intern(),
            null,
             value)
    }

    private companion object {
        private val key = intArrayOf()

        // Decodes an obfuscated string constant with a 16-round block cipher.
        private fun decode(data: IntArray, length: Int): String {
            // The cipher's left half, right half and index live in shared BlockCipherState fields.
            // The whole decode must hold this lock, or concurrent calls would overwrite each
            // other's working values.
            synchronized(BlockCipherState.lock) {
                val block = CharArray(4)
                // Each int carries two 16-bit chars, so the output holds twice as many chars as
                // data. Because data is read in pairs, its size must be even.
                val out = CharArray(data.size shl 1)
                // This works on a copy, so whatever permuteKey does to subKeys stays within this
                // call. The rounds and the final step read subKeys[0] through subKeys[17].
                val subKeys = key.clone()
                BlockCipherState.index = 0
                while (BlockCipherState.index < data.size) {
                    block[0] = (data[BlockCipherState.index] shr 16).toChar()
                    block[1] = data[BlockCipherState.index].toChar()
                    block[2] = (data[BlockCipherState.index + 1] shr 16).toChar()
                    block[3] = data[BlockCipherState.index + 1].toChar()
                    // Two 16-bit chars are joined into one 32-bit half. For example, chars 0x0001
                    // and 0x0002 give 0x00010002.
                    BlockCipherState.left = (block[0].code shl 16) + block[1].code
                    BlockCipherState.right = (block[2].code shl 16) + block[3].code
                    BlockCipherState.permuteKey(subKeys)
                    for (round in 0 until 16) {
                        BlockCipherState.left = BlockCipherState.left xor subKeys[round]
                        BlockCipherState.right = BlockCipherState.feistel(BlockCipherState.left) xor BlockCipherState.right
                        val swap = BlockCipherState.left
                        BlockCipherState.left = BlockCipherState.right
                        BlockCipherState.right = swap
                    }
                    // This undoes the swap made at the end of the last round, before the halves
                    // are XORed with subKeys[16] and subKeys[17].
                    val swap = BlockCipherState.left
                    BlockCipherState.left = BlockCipherState.right
                    BlockCipherState.right = swap
                    BlockCipherState.right = swap xor subKeys[16]
                    BlockCipherState.left = BlockCipherState.left xor subKeys[17]
                    // Each 32-bit half is split back into its upper and lower 16 bits. The four
                    // chars are stored at twice the block index.
                    block[0] = (BlockCipherState.left ushr 16).toChar()
                    block[1] = BlockCipherState.left.toChar()
                    block[2] = (BlockCipherState.right ushr 16).toChar()
                    block[3] = BlockCipherState.right.toChar()
                    BlockCipherState.permuteKey(subKeys)
                    out[BlockCipherState.index shl 1] = block[0]
                    out[(BlockCipherState.index shl 1) + 1] = block[1]
                    out[(BlockCipherState.index shl 1) + 2] = block[2]
                    out[(BlockCipherState.index shl 1) + 3] = block[3]
                    BlockCipherState.index += 2
                }
                // Only the first length chars are kept, so length must not exceed twice data.size.
                return String(out, 0, length)
            }
        }
    }

}
