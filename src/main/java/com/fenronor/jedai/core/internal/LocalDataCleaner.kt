/*
 * Wipes local app data by running SQL read from the database by two queries, then a fixed list
 * from CleanupSql, then clearing a private SharedPreferences file. Query texts, filter substrings
 * and the preference name come from decryptString. clearAll runs these steps in order inside one
 * try, so a failure skips every later step.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.fenronor.jedai.common.map
import com.fenronor.jedai.core.logger.JedAILogger

internal object LocalDataCleaner {

    private val cipherKey: Long = -5294980284926156734

    private val logger: JedAILogger = JedAILogger.getLogger(LocalDataCleaner::class.java)

    fun clearAll(database: SQLiteDatabase, context: Context) {
        try {
            executeFilteredSql(database)
            executeQueriedSql(database)
            executeStatements(database)
            clearPreferences(context)
        } catch (exception: Throwable) {
            logger.error(
                exception, decryptString("", ViewConfiguration.getScrollDefaultDelay() shr 16).intern()
            )
        }
    }

    private fun executeFilteredSql(database: SQLiteDatabase) {
        // The first column of each row is taken as a statement to run; a null cursor yields an
        // empty list.
        val queryF: List<String> = database.rawQuery(
            decryptString("", -1 - TextUtils.lastIndexOf("", '0', 0)).intern(), arrayOf()
        )?.use { cursor -> cursor.map { it.getString(0) } } ?: emptyList()
        // Statements containing either of two decoded substrings are dropped; the rest are
        // executed.
        val queries = queryF.filter { sql ->
            !sql.contains(decryptString("", KeyEvent.keyCodeFromString("")).intern()) &&
                    sql.contains(decryptString("", Drawable.resolveOpacity(0, 0)).intern()).not()
        }
        queries.forEach { sql -> database.execSQL(sql) }
    }

    private fun executeQueriedSql(database: SQLiteDatabase) {
        val queryG: List<String> = database.rawQuery(
            decryptString("", ViewConfiguration.getJumpTapTimeout() shr 16).intern(), arrayOf()
        )?.use { cursor -> cursor.map { it.getString(0) } } ?: emptyList()
        queryG.forEach { sql -> database.execSQL(sql) }
    }

    private fun executeStatements(database: SQLiteDatabase) {
        val s: Array<String> = CleanupSql.statements()
        s.forEach { sql -> database.execSQL(sql) }
    }

    @JvmStatic
    fun clearPreferences(context: Context) {
        context
            .getSharedPreferences(decryptString("", -1 - MotionEvent.axisFromString("")).intern(), Context.MODE_PRIVATE).edit().clear()
            .apply()
    }

    // Decodes an obfuscated string constant.
    private fun decryptString(s: String?, offset: Int): String {
        val chars = s?.toCharArray()
        // The lock serializes callers because position and round are shared fields on CharCipher.
        synchronized(CharCipher.lock) {
            val decoded = CharCipher.expand(cipherKey, chars, offset)
            CharCipher.position = 4
            // From index 4, each char is XORed with one of the first four chars and with round
            // times cipherKey, truncated to 16 bits; at position 6, round is 2 and the partner is
            // decoded[2].
            while (CharCipher.position < decoded.size) {
                CharCipher.round = CharCipher.position - 4
                decoded[CharCipher.position] =
                    ((decoded[CharCipher.position].code xor decoded[CharCipher.position % 4].code).toLong() xor
                            (CharCipher.round * cipherKey)).toInt().toChar()
                CharCipher.position++
            }
            // The first four chars act only as the repeating key and are dropped.
            return String(decoded, 4, decoded.size - 4)
        }
    }
}
