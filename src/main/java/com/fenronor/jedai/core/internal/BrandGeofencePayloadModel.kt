/*
 * Parses a delimited text record into a brand id, integer visit durations and an optional
 * timestamp. fromString splits on one decoded delimiter, then splits the second field on another;
 * decodeB produces both delimiters through lock-guarded shared decoder state.
 */
package com.fenronor.jedai.core.internal

import android.text.AndroidCharacter
import android.text.TextUtils

private data class BrandGeofencePayloadModel(val brandId: String, val dailyVisitsDurations: List<Int>,
                                             val lastEnteredTimestamp: Long?) {
    companion object {

        fun fromString(item: String): BrandGeofencePayloadModel {
            // Needs at least two fields, or split[1] throws IndexOutOfBoundsException.
            val split = item.split(decodeB("", 49 - AndroidCharacter.getMirror('0').code))
            val brandId = split[0]
            
            val visitsDurations = split[1].split(decodeB("", -TextUtils.lastIndexOf("", '0'))).map { it.toInt() }
            // The timestamp is null without a third field, and any later fields are ignored.
            val lastEnteredTimestamp = if (split.size > 2) {

                (split[2]).toLong()
            } else null
            return BrandGeofencePayloadModel(brandId, visitsDurations, lastEnteredTimestamp)
        }

        private val key2 = 5797235303212330691L

        // Decodes an obfuscated string constant.
        private fun decodeB(str: String, i: Int): String {
            synchronized(StringDecoder.lock) {
                val len = str.toCharArray()
                val y = StringDecoder.prepare(key2, len, i)
                StringDecoder.index = 4
                while (StringDecoder.index < y.size) {
                    StringDecoder.offset = StringDecoder.index - 4
                    // Positions from 4 on are XORed with one of the first four characters and with
                    // offset times key2, and the first four are dropped from the result.
                    y[StringDecoder.index] = (y[StringDecoder.index].code.toLong() xor y[StringDecoder.index % 4].code.toLong() xor StringDecoder.offset * key2).toInt().toChar()
                    StringDecoder.index++
                }
                return String(y, 4, y.size - 4)
            }
        }
    }
}
