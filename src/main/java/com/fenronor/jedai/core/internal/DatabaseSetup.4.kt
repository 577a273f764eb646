/*
 * Runs two SQL statements on the given SQLiteDatabase, each built at run time by decode from a
 * string, the shared key and an offset. The init block sets key before any call can reach decode.
 * decode holds CharCipher.lock while it uses CharCipher's shared index and step fields. If either
 * statement throws, execute logs a decoded message and rethrows the same exception.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.fenronor.jedai.core.logger.JedAILogger
import kotlin.math.sign

object DatabaseSetup {

    private var key = 0L

    init {
        initKey()
    }

    private val logger = JedAILogger.getLogger(DatabaseOpenHelper::class.java)

    // Decodes an obfuscated string with the shared cipher state
    private fun decode(original: String, offset: Int): String {
        val chars = original.toCharArray()
        val result: String
        // The lock is needed because index and step live on CharCipher, not in this call, so two
        // threads decoding at once would overwrite each other's counters.
        synchronized(CharCipher.lock) {
            val decoded = CharCipher.prepare(key, chars, offset)
            CharCipher.index = 4
            // The first four chars act as a repeating mask. Each later char is XORed with
            // decoded[index % 4] and with step * key, then cut to a char. For example, index 5
            // gives step 1 and uses mask char 1.
            while (CharCipher.index < decoded.size) {
                CharCipher.step = CharCipher.index - 4
                decoded[CharCipher.index] =
                    (decoded[CharCipher.index].code.toLong()
                            xor decoded[CharCipher.index % 4].code.toLong()
                            xor (CharCipher.step * key)).toInt().toChar()
                CharCipher.index++
            }
            // Only the chars after the four mask chars form the result.
            result = String(decoded, 4, decoded.size - 4)
        }
        return result
    }

    @JvmStatic
    fun execute(database: SQLiteDatabase) {
        try {
            database.execSQL(decode("", ViewConfiguration.getGlobalActionKeyTimeout().sign - 1).intern())
            database.execSQL(decode("", -1 - TextUtils.lastIndexOf("", '0')).intern())
        } catch (e: Exception) {
            logger.error(e, decode("", KeyEvent.normalizeMetaState(0)).intern())
            // Rethrowing after logging lets the caller see that setup failed.
            throw e
        }
    }

    private fun initKey() {
        key = 4046305704246262788L
    }
}
