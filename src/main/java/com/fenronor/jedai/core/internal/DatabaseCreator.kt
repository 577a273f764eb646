/*
 * Sets up a database schema: create logs a decoded message, then createSchema passes one decoded
 * statement to execSQL. Exceptions from createSchema are caught and logged, not rethrown, so the
 * caller gets no signal that the schema failed. All text comes from decode, which runs one call at
 * a time under KeyDecoderState's lock.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.os.Process
import android.util.TypedValue
import android.view.ViewConfiguration
import com.fenronor.jedai.core.logger.JedAILogger

object DatabaseCreator {

    private const val xorKey = -310224564768372005L

    private val logger = JedAILogger.getLogger(DatabaseCreator::class.java)

    @JvmStatic
    fun create(database: SQLiteDatabase) {
        logger.info(decode("", Process.getGidForName("") + 64490).intern())

        try {
            createSchema(database)
        } catch (e: Exception) {
            logger.error(e, decode("", (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 5821).intern())
        }
    }

    private fun createSchema(database: SQLiteDatabase) {
        val complexToFloat = TypedValue.complexToFloat(0)
        database.execSQL(
            decode(
                "",
                26813 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
            ).intern()
        )
    }

    // Xors each char with its index times the multiplier and with xorKey.
    private fun decode(s: String, multiplier: Int): String {
        val chars = s.toCharArray()
        return synchronized(KeyDecoderState.lock) {
            KeyDecoderState.multiplier = multiplier
            val result = CharArray(chars.size)
            KeyDecoderState.index = 0
            while (KeyDecoderState.index < chars.size) {
                // At index 0 the index term is zero, so only xorKey's low 16 bits change the char.
                // Each later char is also xored with index times multiplier.
                result[KeyDecoderState.index] = (chars[KeyDecoderState.index].code.toLong() xor
                        (KeyDecoderState.index.toLong() * KeyDecoderState.multiplier) xor
                        xorKey).toInt().toChar()
                KeyDecoderState.index++
            }
            String(result)
        }
    }
}
