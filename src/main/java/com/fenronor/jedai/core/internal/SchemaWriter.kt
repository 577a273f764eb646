/*
 * Runs SQL statements against a SQLiteDatabase to set up a schema. The statement text comes from
 * XOR-decoding slices of a char table. loadTable sets the table and the seed from the object's
 * init block, and decode reads both under XorState's lock. createSchema executes one decoded
 * statement, then each statement in JemaActivityContract.CREATE_INDEXES, then a second decoded
 * statement.
 */
package com.fenronor.jedai.core.internal

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.PointF
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.common.contracts.JemaActivityContract
import kotlin.jvm.JvmStatic

object SchemaWriter {
    private var seed = 0L
    private var table = charArrayOf()

    init {
        loadTable()
    }

    @JvmStatic
    @Throws(SQLException::class)
    fun createSchema(database: SQLiteDatabase) {
        // An SQLException from any execSQL propagates out of createSchema and skips every
        // statement after it.
        createTables(database)
        createIndexes(database)
    }

    private fun createTables(database: SQLiteDatabase) {
        val key = (1368 - ExpandableListView.getPackedPositionChild(0L)).toChar()
        val length = PointF.length(0.0f, 0.0f)
        val complexToFloat = TypedValue.complexToFloat(0)
        // PointF.length(0, 0) and complexToFloat(0) are both 0, so both sign terms are 0. decode
        // therefore gets length 151 and offset 2.
        val decoded = decode(
            key,
            (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 151,
            2 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1))
        database.execSQL(decoded.intern())
        val indexes = JemaActivityContract.CREATE_INDEXES

        indexes.forEach { database.execSQL(it) }
    }

    private fun createIndexes(database: SQLiteDatabase) {
        database.execSQL(
            decode(
                (Color.red(0) + 47964).toChar(),
                218 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                View.getDefaultSize(0, 0) + 167).intern())
    }

    // Decodes an obfuscated string constant from the character table.
    private fun decode(key: Char, length: Int, offset: Int): String {
        synchronized(XorState.lock) {
            // table must hold at least offset + length chars.
            val chars = CharArray(length)
            XorState.index = 0
            while (XorState.index < length) {
                // Char i is table[offset + i] XOR (i * seed) XOR key, cut to its low 16 bits. At i
                // = 0 the seed term is 0, so the first char is just table[offset] XOR key.
                chars[XorState.index] =
                    (table[XorState.index + offset].code.toLong() xor (XorState.index * seed) xor key.code.toLong()).toInt().toChar()
                XorState.index++
            }
            return String(chars)
        }
    }

    /**
     * Calling this again replaces seed and table for every later decode call.
     */
    @JvmStatic
    internal fun loadTable() {
        seed = -2829039202025929870L

        table = charArrayOf()
    }

}
