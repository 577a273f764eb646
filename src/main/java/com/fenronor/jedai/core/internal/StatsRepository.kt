/*
 * Reads aggregate transfer statistics for a Stats.Type between two snapshots and turns them into
 * display rows. getStats builds SQL from the StatsMetricProperty for the type, binds the two
 * snapshot counts and the type's label, and runs it through DatabaseApi.rawQuery. buildStats then
 * sums three delimited integers from every cursor row into four rows: download, upload, stored and
 * their total. Labels, column names and log text come from the companion's decode helpers, which
 * rebuild strings from character tables and integer keys.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.graphics.ImageFormat
import android.text.TextUtils
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.isEmpty
import com.fenronor.jedai.common.iterate
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.metrics.stats.StatsMetricProperty
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StatsRepository @Inject constructor(
    private val database: DatabaseApi
) : StatsSource {

    /**
     * The logger name and the stored row's label both come from decodeText with the same
     * arguments, so they resolve to the same interned string.
     */
    private val logger = JedAILogger.getLogger(decodeText(null, "", null, 127))

    override fun getStats(type: Stats.Type, from: StatsSnapshot, to: StatsSnapshot): List<StatsRow> {

        val statsQuery = StatsMetricProperty.forType(type)

        val selection = statsQuery.query().sql().text()

        // These arguments bind positionally, so their order must match the placeholders in the
        // query text: the lower snapshot count, the upper count, then the type's label.
        val selectionArgs = arrayOf(
            from.count.toString(),
            to.count.toString(),
            StatsMetricProperty.forType(type).label()
        )

        // The SQL handed to rawQuery is the query text for the type with a decoded suffix
        // appended; the empty literals add nothing.
        val sql = "" + selection + "" + decodeSequence("", false, intArrayOf()) + ""

        // This local shadows the database field from here on. The list chosen in the lambda is
        // passed back through rawQuery and returned as is.
        val database = database.rawQuery(sql, selectionArgs) { cursor ->

            return@rawQuery if (cursor.isEmpty()) {
                // The joinToString transform ignores each element, so the logged argument is
                // decodeArgument's text three times, once per selection arg, joined by ", ".
                logger.fine({ decodeMessage() }, selectionArgs.joinToString { decodeArgument() })
                // An empty cursor yields no rows at all, rather than four zero-valued rows.
                emptyList()
            } else {
                buildStats(cursor, type)
            }
        }

        return database
    }


    /**
     * Always returns exactly four rows in a fixed order: download, upload, stored and total. Each
     * row carries the requested type and its integer sum.
     */
    private fun buildStats(cursor: Cursor, type: Stats.Type): List<StatsRow> {

        val downloaded: Int
        val uploaded: Int

        val statsList = mutableListOf<StatsRow>()

        var upload = 0
        var stored = 0
        var download = 0

        // Each row holds three delimited counters that are summed over all rows.
        cursor.iterate {
            // The !! turns a null column value into a NullPointerException, and
            // getColumnIndexOrThrow fails if the decoded column name is absent.
            val convert = cursor.getString(cursor.getColumnIndexOrThrow(decodeEntry("", false, intArrayOf())))!!
            // Only the first three split fields are read. A row with fewer fields throws
            // IndexOutOfBoundsException, and a non-numeric field throws NumberFormatException.
            val data = convert.split(decodeEntry("", false, intArrayOf()))
            // Sums are plain Int additions, so very large totals wrap silently. For example, rows
            // with fields 3,4,5 and 1,2,0 give download 4, upload 6 and stored 5.
            download += data[0].toInt()
            upload += data[1].toInt()
            stored += data[2].toInt()
        }

        downloaded = download
        uploaded = upload

        // With the sums above, total is 4 + 6 + 5 = 15.
        val total = downloaded + uploaded + stored

        statsList.add(
            StatsRow(
                decodeSequence("", false, intArrayOf()),
                StatsValue(type, null, 0.0, downloaded)
            )
        )

        statsList.add(
            StatsRow(
                decodeSequence("", false, intArrayOf()),
                StatsValue(type, null, 0.0, uploaded)
            )
        )

        statsList.add(
            StatsRow(
                decodeText(null, "", null, 127),
                StatsValue(type, null, 0.0, stored)
            )
        )

        statsList.add(
            StatsRow(
                decodeSequence("", false, intArrayOf()),
                StatsValue(type, null, 0.0, total)
            )
        )

        return statsList

    }
    companion object {
        private const val TEXT_BASE: Int = 279

        private val decodeFromBytes = true
        private val decodeFromChars = true

        private val textTable = charArrayOf()
        private val sequenceTable = charArrayOf()
        private val entryTable = charArrayOf()

        /**
         * decodeXor converts its result to Int and then Char, so only the key's low 16 bits affect
         * any output character.
         */
        private const val MESSAGE_KEY: Long = 2679365446670488585L

        /**
         * These four keys are mixed into each round of decodeBlocks.
         */
        private const val BLOCK_KEY_A: Int = 0x1F22
        private const val BLOCK_KEY_B: Int = 0xE5F3
        private const val BLOCK_KEY_C: Int = 0x9A79
        private const val BLOCK_KEY_D: Int = 0x434E

        // Decodes an obfuscated string by looking up table characters in reverse order.
        private fun decodeText(codes: IntArray?, text: String?, chars: String?, offset: Int): String {
            val charArray = chars?.toCharArray()
            val bytes = text?.toByteArray(charset(""))
            val table = textTable
            val base = TEXT_BASE
            if (decodeFromBytes) {
                val length = bytes!!.size
                val out = CharArray(length)
                for (index in 0 until length) {
                    out[index] = (table[bytes[length - 1 - index] + offset].code - base).toChar()
                }
                return String(out).intern()
            }
            if (decodeFromChars) {
                val length = charArray!!.size
                val out = CharArray(length)
                for (index in 0 until length) {
                    out[index] = (table[charArray[length - 1 - index].code - offset].code - base).toChar()
                }
                return String(out).intern()
            }
            val length = codes!!.size
            val out = CharArray(length)
            for (index in 0 until length) {
                out[index] = (table[codes[length - 1 - index] - offset].code - base).toChar()
            }
            return String(out).intern()
        }

        // Decodes an obfuscated string from a slice of the sequence table.
        private fun decodeSequence(text: String?, reverse: Boolean, params: IntArray): String {
            val bytes = text?.toByteArray(charset(""))
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars = CharArray(length)
            System.arraycopy(sequenceTable, start, chars, 0, length)
            if (bytes != null) {
                val out = CharArray(length)
                var previous = 0
                for (index in 0 until length) {
                    // Each character becomes twice the table code, plus one when the matching byte
                    // is 1, minus the previous output code. This chains every character to the one
                    // before it.
                    out[index] = if (bytes[index].toInt() == 1) {
                        ((chars[index].code shl 1) + 1 - previous).toChar()
                    } else {
                        ((chars[index].code shl 1) - previous).toChar()
                    }
                    previous = out[index].code
                }
                chars = out
            }
            // Rotates left by rotation positions. For example, with length 5 and rotation 2,
            // "abcde" becomes "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val rest = length - rotation
                System.arraycopy(copy, 0, chars, rest, rotation)
                System.arraycopy(copy, rotation, chars, 0, rest)
            }
            if (reverse) {
                val out = CharArray(length)
                for (index in 0 until length) {
                    out[index] = chars[length - index - 1]
                }
                chars = out
            }
            if (shift > 0) {
                for (index in 0 until length) {
                    chars[index] = (chars[index].code - shift).toChar()
                }
            }
            return String(chars).intern()
        }

        // Decodes an obfuscated string from a slice of the row entry table.
        private fun decodeEntry(text: String?, reverse: Boolean, params: IntArray): String {
            val bytes = text?.toByteArray(charset(""))
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars = CharArray(length)
            System.arraycopy(entryTable, start, chars, 0, length)
            if (bytes != null) {
                val out = CharArray(length)
                var previous = 0
                for (index in 0 until length) {
                    out[index] = if (bytes[index].toInt() == 1) {
                        ((chars[index].code shl 1) + 1 - previous).toChar()
                    } else {
                        ((chars[index].code shl 1) - previous).toChar()
                    }
                    previous = out[index].code
                }
                chars = out
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val rest = length - rotation
                System.arraycopy(copy, 0, chars, rest, rotation)
                System.arraycopy(copy, rotation, chars, 0, rest)
            }
            if (reverse) {
                val out = CharArray(length)
                for (index in 0 until length) {
                    out[index] = chars[length - index - 1]
                }
                chars = out
            }
            if (shift > 0) {
                for (index in 0 until length) {
                    chars[index] = (chars[index].code - shift).toChar()
                }
            }
            return String(chars).intern()
        }

        /**
         * The step is 15748 minus the bits per pixel that ImageFormat reports for format 0.
         */
        private fun decodeMessage(): String = decodeXor("", 15748 - ImageFormat.getBitsPerPixel(0))

        /**
         * getCapsMode with no requested modes contributes 0, so length is one more than that
         * value.
         */
        private fun decodeArgument(): CharSequence = decodeBlocks("", TextUtils.getCapsMode("", 0, 0) + 1)

        // Decodes an obfuscated string by xoring each character with its position and a fixed key.
        private fun decodeXor(text: String?, step: Int): String {
            val chars = text!!.toCharArray()
            val out = CharArray(chars.size)
            for (index in chars.indices) {
                // Each character is xored with its index times step and then with MESSAGE_KEY, so
                // equal input characters at different positions decode differently.
                out[index] = ((chars[index].code xor (index * step)).toLong() xor MESSAGE_KEY).toInt().toChar()
            }
            return String(out).intern()
        }

        // Decodes an obfuscated string processed in two-character blocks over 16 rounds.
        private fun decodeBlocks(text: String?, length: Int): String {
            val chars = text!!.toCharArray()
            val out = CharArray(chars.size)
            val pair = CharArray(2)
            var index = 0
            while (index < chars.size) {
                pair[0] = chars[index]
                pair[1] = chars[index + 1]
                // sum starts at 58224 and drops by 40503 each round. After 16 rounds it reaches
                // 58224 - 16 * 40503 = -589824. Each round updates the second character from the
                // first, then the first from the new second, and toChar keeps only 16 bits of
                // each.
                var sum = 58224
                repeat(16) {
                    val second = pair[1].code
                    val first = pair[0].code
                    val mixed = (second - ((first + sum) xor ((first shl 4) + BLOCK_KEY_C) xor ((first ushr 5) + BLOCK_KEY_A))).toChar()
                    pair[1] = mixed
                    val mixedCode = mixed.code
                    val step = (mixedCode + sum) xor ((mixedCode shl 4) + BLOCK_KEY_D)
                    pair[0] = (first - (((mixedCode ushr 5) + BLOCK_KEY_B) xor step)).toChar()
                    sum -= 40503
                }
                out[index] = pair[0]
                out[index + 1] = pair[1]
                index += 2
            }
            return String(out, 0, length).intern()
        }
    }
}
