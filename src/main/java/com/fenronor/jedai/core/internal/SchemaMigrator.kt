package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.fenronor.jedai.core.logger.JedAILogger

internal object SchemaMigrator {

    private val logger: JedAILogger = JedAILogger.getLogger(SchemaMigrator::class.java)

    @JvmStatic
    fun createSchema(db: SQLiteDatabase) {
        try {
            TableStatements.items.forEach { db.execSQL(it) }
            HomeOfficeClusterCalculator.items.forEach { db.execSQL(it) }
            TriggerStatements.items.forEach { db.execSQL(it) }
            SqlSchema.items.forEach { db.execSQL(it) }
        } catch (e: Exception) {
            logger.error(e, decode("", TextUtils.indexOf("", "", 0, 0)).intern())
            throw e
        }
    }

    /**
     * Decodes an obfuscated string.
     * The first four characters of the prepared array act as the key and are not part of the result;
     * each following character is XORed with one of them and with its index multiplied by a fixed seed.
     *
     * @param data The encoded string to decode.
     * @param pos Value passed on to [StringDecoder.prepare].
     * @return The decoded string.
     */
    @JvmStatic
    private fun decode(data: String, pos: Int): String {
        val key: Long = -5079145097064127922L
        synchronized(StringDecoder.lock) {
            val result = StringDecoder.prepare(key, data.toCharArray(), pos)
            StringDecoder.index = 4
            while (StringDecoder.index < result.size) {
                StringDecoder.step = StringDecoder.index - 4
                result[StringDecoder.index] =
                    (result[StringDecoder.index].code.toLong() xor result[StringDecoder.index % 4].code.toLong() xor (StringDecoder.step.toLong() * key)).toInt()
                        .toChar()
                StringDecoder.index += 1
            }
            return String(result, 4, result.size - 4)
        }
    }

}
