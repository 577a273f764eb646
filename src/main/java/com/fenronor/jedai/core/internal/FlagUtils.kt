/*
 * Maps integer flag codes to text names and back, and reads an int column from a database Cursor
 * by column name. flagName and flagValue both produce their names through decodeText, and each
 * code uses the same argument tuple in both functions, so a name and its code stay paired.
 * decodeText shifts every character, rotates the buffer left and optionally reverses it. It does
 * this while holding CharShiftDecoder.lock, because it overwrites that object's shared index and
 * current fields.
 */
@file:JvmName("FlagUtils")

package com.fenronor.jedai.core.internal

import android.database.Cursor
import java.util.Locale

/**
 * Subtracted from every character in decodeText after the per-call shift, so changing it changes
 * every name both functions produce.
 */
private var key = 57

/**
 * getColumnIndexOrThrow throws when the column is absent, so a missing column fails loudly instead
 * of yielding a default.
 */
fun getIntColumn(cursor: Cursor, columnName: String): Int =
    cursor.readInt(columnName)

private fun Cursor.readInt(columnName: String): Int =
    this.getInt(this.getColumnIndexOrThrow(columnName))

/**
 * Any code other than 8, 16 or 32 falls to the else branch and gets the same default name.
 */
fun flagName(flag: Int): String =
    when (flag) {
        8 -> decodeText(
            "",
            163,
            5,
            true,
            7
        )
        16 -> decodeText(
            "",
            164,
            3,
            true,
            7
        )
        32 -> decodeText(
            "",
            166,
            6,
            true,
            7
        )
        else -> decodeText(
            "",
            164,
            4,
            true,
            7
        )
    }

fun flagValue(flag: String): Int {
    // Locale.ROOT keeps the lowercasing independent of the device locale, so hashes and
    // comparisons behave the same everywhere.
    val lower = flag.lowercase(Locale.ROOT)
    // a name is only decoded and compared when its hash matches
    when (lower.hashCode()) {
        // Each arm compares against the decodeText arguments that flagName uses for the returned
        // code, so flagValue(flagName(16)) gives 16.
        1118815609 -> if (lower == decodeText(
                "",
                164,
                3,
                true,
                7
            )
        ) return 16
        1227428899 -> if (lower == decodeText(
                "",
                163,
                5,
                true,
                7
            )
        ) return 8
        1550783935 -> if (lower == decodeText(
                "",
                166,
                6,
                true,
                7
            )
        ) return 32
    }
    // Unmatched names fall through to 1, and so does a name whose hash matches an arm but whose
    // text differs.
    return 1
}

/**
 * Decodes an obfuscated string: shifts every character, rotates the result
 * and optionally reverses it.
 */
private fun decodeText(
    text: String,
    shift: Int,
    rotate: Int,
    reverse: Boolean,
    length: Int
): String {
    val result = CharArray(length)
    val source = text.toCharArray()
    // The lock serialises callers because the loop counter and current character live in shared
    // CharShiftDecoder fields rather than locals.
    synchronized(CharShiftDecoder.lock) {

        CharShiftDecoder.index = 0
        while (CharShiftDecoder.index < length) {
            CharShiftDecoder.current = source[CharShiftDecoder.index]
            result[CharShiftDecoder.index] = (CharShiftDecoder.current.code + shift).toChar()
            // Each character becomes c + shift - key; with shift 164 and key 57, a character of
            // code 10 becomes code 117.
            result[CharShiftDecoder.index] = (result[CharShiftDecoder.index].code - key).toChar()
            CharShiftDecoder.index++
        }

        // rotate left by the given count
        if (rotate > 0) {
            // This is a left rotation: with length 7 and rotate 3, temp[0..2] moves to
            // result[4..6] and temp[3..6] moves to result[0..3]. rotate must not exceed length, or
            // arraycopy throws.
            CharShiftDecoder.rotation = rotate
            val temp = CharArray(length)
            System.arraycopy(result, 0, temp, 0, length)
            System.arraycopy(
                temp,
                0,
                result,
                length - CharShiftDecoder.rotation,
                CharShiftDecoder.rotation
            )
            System.arraycopy(
                temp,
                CharShiftDecoder.rotation,
                result,
                0,
                length - CharShiftDecoder.rotation
            )
        }

        // reverse
        if (reverse) {
            val temp = CharArray(length)
            CharShiftDecoder.index = 0
            while (CharShiftDecoder.index < length) {
                temp[CharShiftDecoder.index] = result[length - CharShiftDecoder.index - 1]
                CharShiftDecoder.index++
            }
            // Returning here releases the lock, and the unreversed result is never built into a
            // String.
            return String(temp)
        }

        return String(result)
    }
}
