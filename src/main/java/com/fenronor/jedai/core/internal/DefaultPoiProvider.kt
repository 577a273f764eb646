/*
 * Supplies points of interest through the shared PoiProvider logic, handing its injected
 * DefaultPoiSource to the base constructor so lookups, visit queries and resets go to that source.
 * The companion holds a string-rebuilding helper whose loop state lives in FlagHolder2 fields.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject

internal class DefaultPoiProvider @Inject constructor(
    poiSource: DefaultPoiSource
) : PoiProvider(poiSource) {

    companion object {
        private var shortTable: ShortArray? = null
        private var colRadius: Int = 36932005
        private var byteTable: ByteArray? = byteArrayOf()
        private var visitCount: Int = -1911083081
        private var lowerCase: Int = 114

        // Rebuilds an obfuscated string from the key tables above.
        private fun decodeString(indexOffset: Int, alphaKey: Int, numericKey: Byte, letterOffset: Int, gammaKey: Short): String {
            // The PoiCacheFactory helper also writes these FlagHolder2 fields, so both helpers
            // take the same lock to keep two calls from mixing their positions.
            synchronized(FlagHolder2.lock) {
                val sb = StringBuilder()
                var len = alphaKey + lowerCase
                var extra = 0
                // With lowerCase at 114, an alphaKey of -115 gives len -1, which reads the length
                // from the table at visitCount + indexOffset and sets extra to 1.
                if (len == -1) {
                    extra = 1
                }
                if (extra != 0) {
                    val bytes = byteTable
                    len = if (bytes != null) {
                        (bytes[visitCount + indexOffset] + lowerCase).toByte().toInt()
                    } else {
                        (shortTable!![visitCount + indexOffset] + lowerCase).toShort().toInt()
                    }
                }
                // A zero or negative length skips the loop and returns an empty string.
                if (len > 0) {
                    FlagHolder2.keyIndex = ((indexOffset + len) - 2) + visitCount + extra
                    FlagHolder2.index = numericKey
                    FlagHolder2.charPos = (letterOffset + colRadius).toChar()
                    sb.append(FlagHolder2.charPos)
                    FlagHolder2.factor = FlagHolder2.charPos
                    FlagHolder2.idx = 1
                    // Each later char is the previous char plus the table entry offset by
                    // gammaKey, truncated, then XORed with numericKey, while keyIndex walks the
                    // table backward.
                    while (FlagHolder2.idx < len) {
                        val bytes = byteTable
                        if (bytes != null) {
                            val b = bytes[FlagHolder2.keyIndex--]
                            FlagHolder2.charPos =
                                FlagHolder2.factor + ((b + gammaKey).toByte().toInt() xor FlagHolder2.index.toInt())
                        } else {
                            val n = shortTable!![FlagHolder2.keyIndex--]
                            FlagHolder2.charPos =
                                FlagHolder2.factor + ((n + gammaKey).toShort().toInt() xor FlagHolder2.index.toInt())
                        }
                        sb.append(FlagHolder2.charPos)
                        FlagHolder2.factor = FlagHolder2.charPos
                        FlagHolder2.idx++
                    }
                }
                return sb.toString()
            }
        }

    }
}
