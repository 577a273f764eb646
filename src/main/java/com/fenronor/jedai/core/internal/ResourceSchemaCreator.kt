/*
 * Creates the resource SQLite table and its indexes on a given database, and logs any failure
 * instead of throwing it. createSchema runs the table statement first and then each index
 * statement from ResourceContract, because the indexes need the table to exist. The table
 * statement and the log message both come from decrypt. decrypt runs a 16-round transform on each
 * pair of chars using the four KEY parts, under the BlockCipherState lock.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.os.Process
import android.text.TextUtils
import android.view.ViewConfiguration
import com.fenronor.jedai.common.contracts.ResourceContract
import com.fenronor.jedai.core.logger.JedAILogger

class ResourceSchemaCreator private constructor() {
    companion object {
        // Key parts of the block cipher used for string literals.
        private const val KEY_0 = '\udf73'
        private const val KEY_1 = '\u0859'
        private const val KEY_2 = '\u8829'
        private const val KEY_3 = '\u6bcf'

        /**
         * The private constructor leaves this as the only instance, though all the work runs in
         * the companion.
         */
        @JvmField
        val instance = ResourceSchemaCreator()
        /**
         * The logger is tagged with ResourceDatabaseHelper, so errors appear under that class.
         */
        private val logger = JedAILogger.getLogger(ResourceDatabaseHelper::class.java)

        @JvmStatic
        fun createSchema(database: SQLiteDatabase) {
            // Throwable is caught, so a failing statement skips the statements after it but never
            // reaches the caller.
            try {
                createResourceTable(database)
                createIndexes(database)
            } catch (e: Throwable) {
                logger.error(e, decrypt("", 32 - Process.getGidForName("")).intern())
            }
        }

        private fun createResourceTable(database: SQLiteDatabase) {
            database.execSQL(decrypt("", 238 - TextUtils.getCapsMode("", 0, 0)).intern())
        }

        private fun createIndexes(database: SQLiteDatabase) {
            // Statements run in list order, and an empty list creates no indexes.
            ResourceContract.CREATE_INDEXES_RESOURCE_TABLE_72.forEach { index ->
                database.execSQL(index)
            }
        }

        // Decodes an obfuscated literal two chars at a time in 16 rounds and keeps the first `length` chars.
        private fun decrypt(encrypted: String, length: Int): String {
            val chars = encrypted.toCharArray()
            synchronized(BlockCipherState.lock) {
                val result = CharArray(chars.size)
                BlockCipherState.index = 0
                val block = CharArray(2)
                // Each pass consumes a pair of chars, so the input is expected to have an even
                // length.
                while (BlockCipherState.index < chars.size) {
                    block[0] = chars[BlockCipherState.index]
                    block[1] = chars[BlockCipherState.index + 1]
                    // sum starts at 58224 and falls by 40503 after each round: 17721 after round
                    // one and -22782 after round two, since Int arithmetic allows negatives.
                    var sum = 58224
                    for (round in 0 until 16) {
                        val first = block[0].code
                        // The second char is updated first from the first char, then the first
                        // char from the new second; toChar keeps the low 16 bits of each
                        // difference.
                        val second = (block[1].code - ((first + sum) xor ((first shl 4) + KEY_0.code) xor
                                ((first ushr 5) + KEY_1.code))).toChar()
                        block[1] = second
                        val mix = (second.code + sum) xor ((second.code shl 4) + KEY_2.code)
                        block[0] = (first - (((second.code ushr 5) + KEY_3.code) xor mix)).toChar()
                        sum -= 40503
                    }
                    result[BlockCipherState.index] = block[0]
                    result[BlockCipherState.index + 1] = block[1]
                    BlockCipherState.index += 2
                }
                // Only the first length chars are returned, and any chars beyond them are dropped.
                return String(result, 0, length)
            }
        }
    }
}
