/*
 * Runs two schema statements on a given SQLite database, rebuilding each SQL text at runtime from
 * a slice of a character table XOR-ed with a key and a mask. The table and key are set in init
 * before decrypt can run. Failures are logged with a message rebuilt the same way and then
 * rethrown.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.core.logger.JedAILogger
import java.nio.ByteBuffer

object DatabaseSchema {
    private var lastStep = 0
    private var key: Long = 0
    private var counter = 1
    private val logger = JedAILogger.getLogger(javaClass)
    private lateinit var table: CharArray

    /**
     * initTable must run first, because decrypt reads both table and key.
     */
    init {
        initTable()
        lastStep = (counter + 123) % 128
    }

    @JvmStatic
    fun createTables(db: SQLiteDatabase) {
        // Step counter bookkeeping; odd counter values keep the check at the end from firing.
        lastStep = (counter + 53) % 128

        try {
            db.execSQL((decrypt(
                (KeyEvent.getDeadChar(0, 0) + 54631).toChar(),
                30 - TextUtils.getOffsetAfter("", 0),
                (ViewConfiguration.getEdgeSlop() shr 16) + 2
            ) as java.lang.String).intern())

            db.execSQL((decrypt(
                (48740 - TextUtils.lastIndexOf("", '0')).toChar(),
                TextUtils.indexOf("", "") + 1175,
                32 - View.MeasureSpec.makeMeasureSpec(
                    0,
                    0
                )
            ) as java.lang.String).intern())
        } catch (ex: Exception) {
            logger.error(
                ex, (
                        decrypt(
                            TextUtils.getCapsMode("", 0, 0).toChar(),
                            View.MeasureSpec.getSize(0) + 33,
                            1206 - KeyEvent.getModifierMetaStateMask().toByte()
                        ) as java.lang.String
                        ).intern()
            )
            // Rethrown after logging, so the caller still sees the original exception.
            throw ex
        }
        // An odd counter makes lastStep even (counter+53 is even, and mod 128 keeps parity), so
        // next is odd and counter stays odd: counter 1 gives lastStep 54, next 59, counter 59.
        val next = lastStep + 5
        counter = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Character i is table[offset + i] XOR (i * key) XOR mask, cut to 16 bits; offset + length
     * must stay within the 1240 entries.
     */
    private fun decrypt(mask: Char, length: Int, offset: Int): String {
        // The loop index lives in shared XorState, so calls must not overlap.
        synchronized(XorState.lock) {
            val chars = CharArray(length)
            XorState.index = 0
            while (XorState.index < length) {
                chars[XorState.index] = (table[XorState.index + offset].code.toLong() xor
                        XorState.index * key xor mask.code.toLong()).toInt().toChar()
                XorState.index++
            }
            return String(chars)
        }
    }

    private fun initTable() {
        key = 6203358137960250148L
        val chars = CharArray(1240)
        ByteBuffer.wrap("".toByteArray(charset("ISO-8859-1")))
            .asCharBuffer().get(chars, 0, 1240)
        table = chars
    }
}
