/*
 * Runs one stored SQL statement against the database it is given. execute decodes the text with
 * decodeString and passes it to execSQL. Any Exception is logged with a second decoded message
 * instead of being thrown. decodeString depends on key, which initKey sets during object
 * initialization.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.ImageFormat
import com.fenronor.jedai.core.logger.JedAILogger

object SqlExecutor {

    private var key: Long = 0L

    /**
     * Object initializers run in declaration order, so key is set before logger is created and
     * before any call can read it.
     */
    init {
        initKey()
    }
    private val logger = JedAILogger.getLogger(SqlExecutor::class.java)

    /**
     * Executes a SQL statement on the given database. Failures are logged, not rethrown.
     *
     * @param database The SQLiteDatabase to execute the statement on.
     */
    @JvmStatic
    fun execute(database: SQLiteDatabase) {
        try {
            database.execSQL(decodeString("", -ImageFormat.getBitsPerPixel(0)).intern())
        } catch (e: Exception) {
            logger.error(
                e,
                decodeString("", 1 - Color.alpha(0)).intern()
            )
        }
    }
    private fun decodeString(Str: String?, Int: Int): String {
        val charArray = Str?.toCharArray()
        synchronized(KeyedXorCipher.lock) {
            val prepare = KeyedXorCipher.prepare(key, charArray, Int)
            // The first four prepared characters act as a repeating mask. Each later character is
            // XORed with mask[index % 4] and with (index - 4) times key, then cut back to a char;
            // only the characters after the mask are returned.
            KeyedXorCipher.index = 4
            while (KeyedXorCipher.index < prepare.size) {
                KeyedXorCipher.offset = KeyedXorCipher.index - 4
                prepare[KeyedXorCipher.index] =
                    (prepare[KeyedXorCipher.index].code.toLong() xor prepare[KeyedXorCipher.index % 4].code.toLong() xor KeyedXorCipher.offset * key).toInt().toChar()
                KeyedXorCipher.index += 1
            }
            return String(prepare, 4, prepare.size - 4)
        }
    }
    @JvmStatic
    internal fun initKey() {
        key = -5796211367894735493L
    }
}
