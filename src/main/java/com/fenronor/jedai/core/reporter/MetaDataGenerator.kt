/*
 * Builds the MetaData record for a report from the clock time, the SDK version and API key from
 * JedAI, device and OS details from DeviceProperties, and a tag from ReportIDCreator. The host app
 * name comes from decodeMixed, which rebuilds a string from companion tables under CharHolder's
 * lock. A parity check on companion counters can throw before the record is returned.
 */
package com.fenronor.jedai.core.reporter

import android.content.Context
import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.core.common.DeviceProperties
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.internal.CharHolder
import javax.inject.Inject

class MetaDataGenerator @Inject constructor(
    private val context: Context,
    private val deviceProperties: DeviceProperties,
    private val reportIdCreator: ReportIDCreator,
    private val systemTime: SystemTime,
) {
    fun generate(
        reportName: String,
        reason: Int,
    ): MetaData {
        // sdkVersion becomes an empty string when JedAI.getInstance() returns null, and the reason
        // argument is stored as dataVersion.
        val data = MetaData(
                reportTime = systemTime.currentTimeMillis(),
                sdkVersion = JedAI.getInstance()?.version ?: "",
                hostAppName = decodeMixed(-465130637, -97, (-43).toByte(), -93118726, 0).intern(),
                hostAppVersionName = deviceProperties.readVersionName(),
                apiKey = JedAI.getApiKey(),
                deviceModel = deviceProperties.readModel(context),
                deviceManufacturer = deviceProperties.readManufacturer(),
                osVersionNumber = deviceProperties.readBuild(),
                osVersionName = android.os.Build.VERSION.RELEASE,
                osType = deviceProperties.readOsName(),
                dataVersion = reason,
                reportTag = reportIdCreator.getReportTag(reportName)
        )
        // Sequence guard; throws when the updated value is odd.
        val next = sequence + 89
        // With sequence at its initial 1, next is 90, so sequenceIndex becomes 90 and the even
        // value lets the record return.
        sequenceIndex = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return data
    }

    companion object {
        /**
         * These fields live in the companion, so every instance shares the same tables and
         * counters.
         */
        private var sequence = 1
        private var shortData: ShortArray? = null
        private var sequenceIndex = 0
        private var charOffset = 93118791
        private var byteOffset = 465130723
        private var byteData: ByteArray? = ByteArray(0)
        private var offsetAdjust = 104
    }

    // Decodes an obfuscated string from the byte table, or the short table when no byte table is set.
    private fun decodeMixed(
        offset: Int,
        lengthBase: Int,
        xorKey: Byte,
        firstChar: Int,
        addend: Short,
    ): String {
        // CharHolder's fields are shared scratch state, so the lock keeps concurrent decodes from
        // overwriting each other's index and characters.
        synchronized(lock = CharHolder.lock) {
            val out = StringBuilder()
            var length = offsetAdjust + lengthBase
            // Only a sum of exactly -1, for example offsetAdjust 104 with lengthBase -105, makes
            // the length come from the table instead.
            val fromTable = if (length == -1) 1 else 0
            if (fromTable != 0) {
                val bytes = byteData
                length =
                    if (bytes != null) {
                        (bytes[byteOffset + offset] + offsetAdjust).toByte().toInt()
                    } else {
                        ((shortData as ShortArray)[byteOffset + offset] + offsetAdjust).toShort().toInt()
                    }
            }
            // A length of zero or less skips decoding and returns an empty string.
            if (length > 0) {
                // Reading starts here and moves toward lower indices, one entry for each character
                // after the first.
                CharHolder.index = offset + length - 2 + byteOffset + fromTable
                CharHolder.key = xorKey.toInt()
                // The first character comes from the arguments alone, and the table supplies the
                // remaining length minus one characters.
                CharHolder.current = (firstChar + charOffset).toChar()
                out.append(CharHolder.current)
                CharHolder.previous = CharHolder.current
                CharHolder.count = 1
                while (CharHolder.count < length) {
                    val bytes = byteData
                    if (bytes != null) {
                        val value = bytes[CharHolder.index]
                        --CharHolder.index
                        // Each character is the previous character's code plus the table entry,
                        // shifted by addend, narrowed to a byte and XORed with the key.
                        CharHolder.current =
                            (CharHolder.previous.code + ((value + addend).toByte().toInt() xor
                                    CharHolder.key.toInt())).toChar()
                    } else {
                        val value = (shortData as ShortArray)[CharHolder.index]
                        --CharHolder.index
                        CharHolder.current =
                            (CharHolder.previous.code + ((value + addend).toShort().toInt() xor
                                    CharHolder.key.toInt())).toChar()
                    }
                    out.append(CharHolder.current)
                    CharHolder.previous = CharHolder.current
                    ++CharHolder.count
                }
            }
            return out.toString()
        }
    }
}
