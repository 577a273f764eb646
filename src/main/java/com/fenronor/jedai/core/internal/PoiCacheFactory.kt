/*
 * Builds one PoiCache per remote cacheable config from a database helper named by the config's
 * identifier and the injected SystemTime. The helper goes into the cache itself and, wrapped in
 * PoiDatabase, into its DatabasePoiStorage. The factory is a singleton, so all callers share its
 * companion counters and string helper.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.common.poi.config.RemoteCacheablePoiConfig
import com.fenronor.jedai.core.common.SystemTime
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PoiCacheFactory @Inject constructor(private val systemTime: SystemTime) {

    fun create(context: Context, config: RemoteCacheablePoiConfig): PoiCache {
        // The one helper instance is passed to the cache directly and to the storage through
        // PoiDatabase, so both work through the same helper.
        val helper = PoiDatabaseHelper(context, config.identifier)
        val cache = PoiCache(systemTime, config, helper, DatabasePoiStorage(PoiDatabase(helper)))
        // Nothing in this class assigns flowCounter, so next is always 63 and flowState is set to
        // 63 on every call.
        val next = flowCounter + 63
        flowState = next % 128
        return cache
    }

    companion object {
        // Branch counters updated on each call.
        private var flowCounter: Int = 0
        private var flowState: Int = 1
        private var shortTable: ShortArray? = null
        private var charStart: Int = 661478276
        private var byteTable: ByteArray? = byteArrayOf()
        private var intKey: Int = 1122773443
        private var lenStart: Int = 65

        // Rebuilds an obfuscated string from the key tables above.
        private fun decodeString(keyB: Int, lenRaw: Int, keyA: Byte, charRaw: Int, xorKey: Short): String {
            // It uses the same FlagHolder2 fields and lock as the DefaultPoiProvider helper, so
            // only one decode runs at a time across both classes.
            synchronized(FlagHolder2.lock) {
                val sb = StringBuilder()
                var len = lenRaw + lenStart
                var extra = 0
                // Since lenStart is 65, a lenRaw of -66 yields -1, and the length is then read
                // from the table at intKey + keyB.
                if (len == -1) {
                    extra = 1
                }
                if (extra != 0) {
                    val bytes = byteTable
                    len = if (bytes != null) {
                        (bytes[intKey + keyB] + lenStart).toByte().toInt()
                    } else {
                        (shortTable!![intKey + keyB] + lenStart).toShort().toInt()
                    }
                }
                if (len > 0) {
                    // The walk starts at keyB + len - 2 + intKey + extra and moves down one entry
                    // per char, so a length of 4 reads three entries below that start.
                    FlagHolder2.keyIndex = ((keyB + len) - 2) + intKey + extra
                    FlagHolder2.index = keyA
                    FlagHolder2.charPos = (charRaw + charStart).toChar()
                    sb.append(FlagHolder2.charPos)
                    FlagHolder2.factor = FlagHolder2.charPos
                    FlagHolder2.idx = 1
                    while (FlagHolder2.idx < len) {
                        val bytes = byteTable
                        if (bytes != null) {
                            val b = bytes[FlagHolder2.keyIndex--]
                            // The previous char is increased by the entry plus xorKey, truncated
                            // to the table's width and XORed with keyA.
                            FlagHolder2.charPos =
                                FlagHolder2.factor + ((b + xorKey).toByte().toInt() xor FlagHolder2.index.toInt())
                        } else {
                            val n = shortTable!![FlagHolder2.keyIndex--]
                            FlagHolder2.charPos =
                                FlagHolder2.factor + ((n + xorKey).toShort().toInt() xor FlagHolder2.index.toInt())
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
