/*
 * Loads report records from the database. queryReports runs one parameterized raw query, and
 * mapRows hands the cursor to groupRows. groupRows reads each row into a ReportEntry and buckets
 * entries by a kind-group-level key, then toReports collapses each bucket into one ReportRecord.
 * The SQL text and column names are produced at run time by the two companion decoders, each
 * serialized on its own lock object. Most methods also advance the companion counters, which are
 * shared across every instance and kept in 0..127 by the % 128 steps.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.iterate
import com.fenronor.jedai.core.metrics.FenronorDateUtils
import javax.inject.Inject

/**
 * Holds no per-instance state besides the injected DatabaseApi; every mutable counter lives in the
 * companion object.
 */
class BaseDatabaseOpenHelper @Inject constructor(
    private val database: DatabaseApi,
) {
    /**
     * Binds the key's version and then its key, both as strings, to the query's two placeholders
     * in that order; the cursor is mapped inside the rawQuery callback.
     */
    fun queryReports(memory: QueryKey): List<ReportRecord> {
        flowCounter = (flowMirror + 67) % 128

        // The query text comes from decryptText and is interned, so repeated calls share one
        // String instance.
        val reports = database.rawQuery(
            decryptText("", "", Color.blue(0) - 1255828648, "", Color.alpha(0).toChar()).intern(),
            arrayOf(
                memory.version.toString(),
                memory.key.toString()
            )
        ) { cursor ->
            mapRows(cursor)
        }

        val step = flowCounter + 101
        flowMirror = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return reports
    }

    /**
     * Grouping runs before conversion so that rows sharing a key become a single record.
     */
    private fun mapRows(cursor: Cursor): List<ReportRecord> {
        flowCounter = (flowMirror + 61) % 128
        val reports = groupRows(cursor).toReports()
        val step = flowCounter + 31
        flowMirror = step % 128
        if (step % 2 != 0) {
            59 / 0
        }
        return reports
    }

    /**
     * mutableMapOf gives a LinkedHashMap, so records later come out in the order each key was
     * first seen in the cursor.
     */
    private fun groupRows(cursor: Cursor): MutableMap<String, MutableList<ReportEntry>> {
        return mutableMapOf<String, MutableList<ReportEntry>>().also { dest ->

            cursor.iterate { row ->
                val rowStep = rowFlowMirror + 91
                rowFlowCounter = rowStep % 128
                val active = row.activeFromHelper()
                // The key concatenates the three values with no separator; for example, kind 2,
                // group 5 and level 7 give "257".
                val key = active.kind().toString() + active.group() + active.level()
                // A key seen before appends the entry to its existing list, while a new key starts
                // a one-element list, so no stored list is ever empty.
                if (dest.containsKey(key)) {
                    val rows = dest[key]
                    if (rows != null) {
                        rowFlowMirror = (rowFlowCounter + 85) % 128
                        rows.add(active)
                    }
                } else {
                    dest[key] = mutableListOf(active)
                    val putStep = rowFlowMirror + 51
                    rowFlowCounter = putStep % 128
                    if (putStep % 2 == 0) {
                        throw NullPointerException()
                    }
                }
                if (rowStep % 2 == 0) {
                    throw NullPointerException()
                }
            }

            flowMirror = (flowCounter + 81) % 128
        }

    }

    /**
     * Builds one record per key. The text field joins the name and value of every entry in the
     * group, in cursor order, with no separator; for example, entries (a, 1) and (b, 2) give
     * "a1b2".
     */
    private fun Map<String, List<ReportEntry>>.toReports(): MutableList<ReportRecord> {
        return mutableListOf<ReportRecord>().also { list ->
            val builder = StringBuilder()
            flowCounter = (flowMirror + 77) % 128
            keys.forEach {
                val rows = this[it] ?: run {
                    val step = flowMirror + 107
                    flowCounter = step % 128
                    if (step % 2 == 0) {
                        emptyList<ReportEntry>()
                        throw NullPointerException()
                    }
                    emptyList()
                }

                rows.map { active ->
                    flowMirror = (flowCounter + 65) % 128
                    builder.append(active.name().toString() + active.value() + ""); builder
                }

                // Kind, group, date key and level are taken from the first entry; each list from
                // groupRows holds at least one, so first() has an element. The last two
                // constructor arguments are fixed at 0.0 and 0.
                list.add(
                    ReportRecord(
                        MetaDataGenerator.parser,
                        rows.first().kind(),
                        rows.first().group(),
                        rows.first().dateKey(),
                        rows.first().level(),
                        builder.toString(),
                        0.0,
                        0,
                    )
                )

                // Clearing the shared builder keeps one group's text from carrying into the next
                // record.
                builder.clear()

            }

        }
    }

    /**
     * Derives the record's date key by building a date from the entry's kind, group and level with
     * FenronorDateUtils, then converting that date with toDateKey.
     */
    private fun ReportEntry.dateKey(): Int {
        val step = flowMirror + 97
        flowCounter = step % 128
        val kind = kind()
        if (step % 2 == 0) {
            FenronorDateUtils.toDateKey(FenronorDateUtils.makeDate(kind, group(), level()))
            throw NullPointerException()
        }
        val date =
            FenronorDateUtils.makeDate(kind, group(), level())
        return FenronorDateUtils.toDateKey(date)
    }

    /**
     * Resolves the column by name on every call; getColumnIndexOrThrow throws
     * IllegalArgumentException when the cursor has no such column.
     */
    private fun Cursor.getIntColumn(col: String): Int {
        val step = flowMirror + 3
        flowCounter = step % 128
        val index = getColumnIndexOrThrow(col)
        if (step % 2 == 0) {
            getInt(index)
            throw NullPointerException()
        }
        val value = getInt(index)
        flowMirror = (flowCounter + 85) % 128
        return value
    }

    /**
     * Same lookup as getIntColumn, but returns the column's value as a String.
     */
    private fun Cursor.getStringColumn(col: String): String {
        val step = flowMirror + 77
        flowCounter = step % 128
        val index = getColumnIndexOrThrow(col)
        if (step % 2 == 0) {
            getString(index)
            throw NullPointerException()
        }
        val value = getString(index)
        val endStep = flowMirror + 67
        flowCounter = endStep % 128
        if (endStep % 2 == 0) {
            throw NullPointerException()
        }
        return value
    }
    /**
     * Both branches compute shift and mask from platform calls and pass them to decryptText, whose
     * result names the string column read here.
     */
    private fun Cursor.readKeyColumn(): String {
        val step = flowCounter + 5
        flowMirror = step % 128
        val shift: Int
        val mask: Char
        if (step % 2 != 0) {
            val scale = TypedValue.complexToFloat(1)
            shift = if (scale > 1.0f) 1 else if (scale == 1.0f) 0 else -1
            mask = (-1 % SystemClock.elapsedRealtime().compareTo(0L)).toChar()
        } else {
            val scale = TypedValue.complexToFloat(0)
            shift = if (scale > 0.0f) 1 else if (scale == 0.0f) 0 else -1
            mask = (SystemClock.elapsedRealtime().compareTo(0L) - 1).toChar()
        }
        return getStringColumn(decryptText("", "", shift, "", mask).intern())
    }

    /**
     * Kotlin evaluates constructor arguments left to right, so columns are read in argument order:
     * three ints, the string from readKeyColumn, then one more int. Each column name is decoded
     * just before its lookup.
     */
    private fun Cursor.readActive(): ReportEntry {
        val active = ReportEntry(
            getIntColumn(decryptString("", SystemClock.elapsedRealtime().compareTo(0L)).intern()),
            getIntColumn(decryptText("", "", -1719057800 - Color.red(0), "", ((ViewConfiguration.getScrollBarSize() shr 8) + 42210).toChar()).intern()),
            getIntColumn(decryptString("", 1 - View.resolveSizeAndState(0, 0, 0)).intern()),
            readKeyColumn(),
            getIntColumn(decryptString("", -ImageFormat.getBitsPerPixel(0)).intern())
        )
        flowMirror = (flowCounter + 13) % 128
        return active
    }

    /**
     * Wraps readActive and returns the entry it built for the cursor's current row.
     */
    private fun Cursor.activeFromHelper(): ReportEntry {
        val step = flowCounter + 27
        flowMirror = step % 128
        if (step % 2 != 0) {
            readActive()
            throw NullPointerException()
        }
        val active = readActive()
        flowMirror = (flowCounter + 103) % 128
        return active
    }

    companion object {
        // Branch state shared by all calls; its parity selects the path taken.
        private var flowMirror = 0
        private var flowCounter = 1

        // Separate branch state used while grouping cursor rows.
        private var rowFlowCounter = 1
        private var rowFlowMirror = 0

        private const val CIPHER_KEY = -4421992000609622587L
        private const val TEXT_MASK = '\u0bb1'
        private const val TEXT_SALT = 0L
        private const val TEXT_OFFSET = 0

        // Decodes a protected string constant with a rolling four-character state.
        private fun decryptText(text: String?, keyText: String?, shift: Int, stateText: String?, mask: Char): String {
            val stateChars = stateText?.toCharArray()
            val keyChars = keyText?.toCharArray()
            val textChars = text?.toCharArray()
            // The lock guards TextCipherState's index and current, which every call shares.
            synchronized(TextCipherState.lock) {
                val key = keyChars!!.clone()
                val state = stateChars!!.clone()
                key[0] = (mask.code xor key[0].code).toChar()
                state[2] = (state[2].code + shift).toChar()
                val length = textChars!!.size
                val result = CharArray(length)
                TextCipherState.index = 0
                while (TextCipherState.index < length) {
                    val stateIndex = (TextCipherState.index + 2) % 4
                    val nextIndex = (TextCipherState.index + 3) % 4
                    TextCipherState.current = ((key[TextCipherState.index % 4].code * 32718 + state[stateIndex].code) % 65535).toChar()
                    state[nextIndex] = ((key[nextIndex].code * 32718 + state[stateIndex].code) / 65535).toChar()
                    key[nextIndex] = TextCipherState.current
                    val position = TextCipherState.index
                    val encoded = textChars[TextCipherState.index]
                    result[position] = (key[nextIndex].code.toLong() xor encoded.code.toLong() xor TEXT_SALT
                            xor TEXT_OFFSET.toLong() xor TEXT_MASK.code.toLong()).toInt().toChar()
                    TextCipherState.index++
                }
                return String(result)
            }
        }

        // Decodes a protected string constant; the first four characters only seed the rest.
        private fun decryptString(text: String?, seed: Int): String {
            val chars = text?.toCharArray()
            // StringCipherState's index and offset are shared across calls, so the loop runs under
            // its lock.
            synchronized(StringCipherState.lock) {
                val result = StringCipherState.unpack(CIPHER_KEY, chars, seed)
                StringCipherState.index = 4
                while (StringCipherState.index < result.size) {
                    StringCipherState.offset = StringCipherState.index - 4
                    result[StringCipherState.index] = (result[StringCipherState.index].code.toLong()
                            xor result[StringCipherState.index % 4].code.toLong()
                            xor StringCipherState.offset * CIPHER_KEY).toInt().toChar()
                    StringCipherState.index++
                }
                return String(result, 4, result.size - 4)
            }
        }
    }
}
