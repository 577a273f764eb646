/*
 * Runs a fixed sequence of SQL statements against a SQLiteDatabase. The text of each statement is
 * rebuilt at run time by decodeFun from a slice of encodedChars. resetSchema runs the first two
 * statement groups inside one try block and the third group inside a second one. If any statement
 * throws, the error is logged and then rethrown, so the caller still sees the failure and later
 * statements do not run.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import com.fenronor.jedai.core.logger.JedAILogger

object SchemaResetter {
    /**
     * Holds the characters that decodeFun slices; each call reads a slice of it.
     */
    private var encodedChars: CharArray = charArrayOf()
    /**
     * Log entries are tagged with DatabaseMigrations rather than this object.
     */
    private val logger: JedAILogger = JedAILogger.getLogger(DatabaseMigrations::class.java)

    @JvmStatic
    fun resetSchema(database: SQLiteDatabase) {
        try {
            runFirstStatement(database)
            runSecondStatement(database)
        } catch (e: Throwable) {
            // Logging happens before rethrowing, so the caller's error handling is unchanged.
            logger.error(e, decodeFun(null, true, intArrayOf()))
            throw e
        }
        try {
            runThirdStatement(database)
        } catch (e: Throwable) {
            logger.error(e, decodeFun(null, true, intArrayOf()))
            throw e
        }
    }

    private fun runFirstStatement(database: SQLiteDatabase) {
        database.execSQL(decodeFun("", true, intArrayOf()))
        database.execSQL(decodeFun("", true, intArrayOf()))
    }

    private fun runSecondStatement(database: SQLiteDatabase) {
        database.execSQL(decodeFun("", true, intArrayOf()))
        database.execSQL(decodeFun(null, true, intArrayOf()))
    }

    private fun runThirdStatement(database: SQLiteDatabase) {
        database.execSQL(decodeFun("", true, intArrayOf()))
    }

    // Rebuilds a string from a slice of encodedChars: optional bit unpacking, rotation, reversal and shift.
    private fun decodeFun(source: String?, type: Boolean, constructor: IntArray): String {
        val bytesForDecoding = source?.toByteArray(charset(""))
        // FlagHolderB.pos is a shared loop index, so the whole decode holds the lock.
        return synchronized(FlagHolderB.lock) {
            val start = constructor[0]
            val count = constructor[1]
            val offset = constructor[2]
            val rotation = constructor[3]
            val cs = this.encodedChars
            var result = CharArray(count)
            cs.copyInto(result, 0, start, start + count)

            if (bytesForDecoding != null) {
                val encoded = CharArray(count)
                FlagHolderB.pos = 0
                var previous = '\u0000'
                while (FlagHolderB.pos < count) {
                    if (bytesForDecoding[FlagHolderB.pos].toInt() == 1) {
                        // Each output char is twice the source char, plus 1 when its byte is 1,
                        // minus the previous output char. For example, code 50 with byte 1 and
                        // previous 0 gives 101.
                        encoded[FlagHolderB.pos] = ((result[FlagHolderB.pos].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        encoded[FlagHolderB.pos] = ((result[FlagHolderB.pos].code shl 1) - previous.code).toChar()
                    }

                    previous = encoded[FlagHolderB.pos]
                    FlagHolderB.pos++
                }
                result = encoded
            }
            if (rotation > 0) {
                val temp = CharArray(count)
                result.copyInto(temp, 0, 0, count)
                // Rotates left by rotation places; for example, "abcde" with rotation 2 becomes
                // "cdeab".
                temp.copyInto(result, count - rotation, 0, rotation)
                temp.copyInto(result, 0, rotation, count - rotation + rotation)
            }
            if (type) {
                val reversed = CharArray(count)
                FlagHolderB.pos = 0
                while (FlagHolderB.pos < count) {
                    reversed[FlagHolderB.pos] = result[count - FlagHolderB.pos - 1]
                    FlagHolderB.pos++
                }
                result = reversed
            }
            if (offset > 0) {
                FlagHolderB.pos = 0
                while (FlagHolderB.pos < count) {
                    // Subtracts the offset from each char code; for example, 'e' (101) with offset
                    // 3 becomes 'b' (98).
                    result[FlagHolderB.pos] = (result[FlagHolderB.pos].code - constructor[2]).toChar()
                    FlagHolderB.pos++
                }
            }
            String(result)
        }
    }
}
