/*
 * Applies a schema update to an SQLite database in three steps run by migrate: one generated
 * statement, then every statement from DatabaseMigrations.getStatements() in list order, then a
 * second generated statement. decode builds each generated statement by shifting every character
 * by a per-call amount minus xorKey, then rotating the result and optionally reversing it. Any
 * failure is logged and rethrown. decode locks on CharShiftDecoder.lock because it keeps its loop
 * state in CharShiftDecoder's shared fields.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import com.fenronor.jedai.core.logger.JedAILogger

internal object DatabaseSetup {

    private var xorKey = 0

    /**
     * Property initializers and init blocks run in declaration order, so this runs after xorKey =
     * 0 and the 59 set here is the value that stays; placed above that field, the key would be
     * reset to 0.
     */
    init {
        initXorKey()
    }

    private val logger = JedAILogger.getLogger(DatabaseSetup::class.java)

    @JvmStatic
    fun migrate(database: SQLiteDatabase) {
        try {
            executeVersionSpecificSQL(database)
            clearDatabase(database)
            insertDefaultData(database)
        } catch (e: Throwable) {
            // The error is logged with a generated message and then rethrown, so the caller still
            // sees the failure.
            logger.error(e, decode("", 148, 19, true, 33).intern())
            throw e
        }
    }

    private fun executeVersionSpecificSQL(database: SQLiteDatabase) {
        database.execSQL(
            decode(
                "",
                110,
                433,
                false,
                489
            ).intern()
        )
    }

    private fun clearDatabase(database: SQLiteDatabase) {
        // Statements run one at a time in list order, and the first one that throws stops the rest
        // and reaches migrate's catch.
        DatabaseMigrations.getStatements().forEach { tableName ->
            database.execSQL(tableName)
        }
    }

    private fun insertDefaultData(database: SQLiteDatabase) {
        database.execSQL(
            decode(
                "",
                120,
                29,
                true,
                448
            ).intern()
        )
    }

    // Shifts every char by charShift minus xorKey, rotates the result left by
    // segmentIndex and, if requested, reverses it.
    private fun decode(
        input: String,
        charShift: Int,
        segmentIndex: Int,
        isGlobalReverse: Boolean,
        segmentReverseLength: Int):
            String {
        val inputChars = input.toCharArray()
        // The lock stops concurrent calls from overwriting each other's CharShiftDecoder index,
        // currentChar and temp.
        return synchronized(CharShiftDecoder.lock) {
            var decodedChars =
                CharArray(
                    segmentReverseLength
                )
            CharShiftDecoder.index = 0
            while (CharShiftDecoder.index < segmentReverseLength) {
                CharShiftDecoder.currentChar = inputChars[CharShiftDecoder.index]
                // For example, a char with code 65, with charShift 110 and xorKey 59, becomes 65 +
                // 110 - 59 = 116.
                decodedChars[CharShiftDecoder.index] = (CharShiftDecoder.currentChar.code + charShift).toChar()
                decodedChars[CharShiftDecoder.index] = (decodedChars[CharShiftDecoder.index].code - xorKey).toChar()
                CharShiftDecoder.index++
            }
            // This rotates left by segmentIndex, which must not exceed segmentReverseLength: with
            // length 5 and segmentIndex 2, "abcde" becomes "cdeab".
            if (segmentIndex > 0) {
                CharShiftDecoder.temp = segmentIndex

                val tempArray = CharArray(segmentReverseLength)
                System.arraycopy(decodedChars, 0, tempArray, 0, segmentReverseLength)
                System.arraycopy(
                    tempArray,
                    0,
                    decodedChars,
                    segmentReverseLength - CharShiftDecoder.temp,
                    CharShiftDecoder.temp
                )
                System.arraycopy(
                    tempArray,
                    CharShiftDecoder.temp,
                    decodedChars,
                    0,
                    segmentReverseLength - CharShiftDecoder.temp
                )
            }
            // Reversal runs after the rotation, so "cdeab" ends up as "baedc".
            if (isGlobalReverse) {
                val reversedArray = CharArray(segmentReverseLength)
                CharShiftDecoder.index = 0
                while (CharShiftDecoder.index < segmentReverseLength) {
                    reversedArray[CharShiftDecoder.index] = decodedChars[segmentReverseLength - CharShiftDecoder.index - 1]
                    CharShiftDecoder.index++
                }
                decodedChars = reversedArray
            }

            String(decodedChars)
        }
    }

    private fun initXorKey() {
        xorKey = 59
    }
}
