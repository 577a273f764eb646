/*
 * Represents one recorded app event and turns it into ContentValues for storage. Each column key
 * is produced at run time by the XOR decode, with a seed built from platform calls, and then
 * interned. withStopTimes builds a copy with new stop times and every other field unchanged.
 */
package com.fenronor.jedai.core.internal

import android.content.ContentValues
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration

data class AppEventModel(
    val id : Int,
    val startTimeStamp: Long,
    val startTimeStampLocal: Long,
    val stopTimeStamp: Long,
    val stopTimeStampLocal: Long,
    private val eventName: String
) {

    fun toContentValues() = ContentValues().apply {
        // An id of zero or below adds no id entry at all.
        if (id > 0)
            put(decode("", TextUtils.indexOf("", '0') + 49332).intern(), id)
        put(decode("", (ViewConfiguration.getPressedStateDuration() shr 16) + 59981).intern(), startTimeStamp)
        put(decode("", TextUtils.getOffsetAfter("", 0) + 50047).intern(), startTimeStampLocal)
        put(decode("", 23311 - View.resolveSizeAndState(0, 0, 0)).intern(), stopTimeStamp)
        put(decode("", SystemClock.elapsedRealtimeNanos().compareTo(0L) + 56766).intern(), stopTimeStampLocal)
        put(decode("", TextUtils.indexOf("", "", 0) + 15619).intern(), eventName)
        put(decode("", 54713 - Color.alpha(0)).intern(), "")
    }

    override fun toString(): String {
        return "AppEventModel(id=$id, startTimeStamp=$startTimeStamp, startTimeStampLocal=$startTimeStampLocal, " +
                "stopTimeStamp=$stopTimeStamp, stopTimeStampLocal=$stopTimeStampLocal, eventName=$eventName"
    }

    companion object {
        private val xorKey = 678477065317481260L

        // Decodes a string by XOR-ing each character with its position times the seed and a fixed key.
        private fun decode(target: String, seed: Int): String {
            val chars = target.toCharArray()
            synchronized(XorDecodeState.lock) {
                // The seed and index sit in the shared XorDecodeState, so the whole loop runs
                // under its lock.
                XorDecodeState.key = seed
                val result = CharArray(chars.size)
                XorDecodeState.index = 0
                while (XorDecodeState.index < chars.size) {
                    // The product index * key is an Int, so it wraps on overflow before being
                    // widened to Long. Only the low 16 bits survive toChar. At index 0 the
                    // position term is zero, so only xorKey changes the first char.
                    result[XorDecodeState.index] = (chars[XorDecodeState.index].code.toLong()
                        .xor((XorDecodeState.index * XorDecodeState.key).toLong())
                        .xor(xorKey)).toInt().toChar()
                    XorDecodeState.index++
                }
                return String(result)
            }
        }

        @JvmStatic
        fun withStopTimes(visit: AppEventModel, stopTimeStamp: Long, stopTimeStampLocal: Long) = with (visit) { AppEventModel(id, startTimeStamp,  startTimeStampLocal, stopTimeStamp, stopTimeStampLocal, eventName)
        }
    }
}
