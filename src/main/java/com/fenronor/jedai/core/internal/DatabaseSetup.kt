/*
 * Builds a database schema by running one statement produced by decode, then each statement in
 * SchemaStatements.statements in list order, then a second decoded statement. A failure at any
 * step is logged with a decoded message and rethrown. decode reads the character array filled
 * during object initialization and keeps its loop counter in XorState, guarded by XorState.lock.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.fenronor.jedai.core.logger.JedAILogger
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

object DatabaseSetup {

    private val logger = JedAILogger.getLogger(DatabaseSetup::class.java)

    @JvmStatic
    fun setUp(database: SQLiteDatabase) {
        try {
            executeFirst(database)
            executeStatements(database)
            executeLast(database)
        } catch (e: Exception) {
            logger.error(
                e,
                decode(
                    (15201 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(),
                    TextUtils.lastIndexOf("", '0', 0) + 34,
                    50 - AndroidCharacter.getMirror('0').code
                )
            )
            // Rethrowing passes the original exception to the caller; statements that already ran
            // are not undone here.
            throw e
        }
    }

    private fun executeFirst(database: SQLiteDatabase) = database.execSQL(
        decode(
            (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
            436 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
            (ViewConfiguration.getPressedStateDuration() shr 16) + 35
        )
    )

    /**
     * Statements run in list order, and an exception stops the remaining ones; the list that map
     * builds is discarded.
     */
    private fun executeStatements(database: SQLiteDatabase) = SchemaStatements.statements.map {
        database.execSQL(it)
    }

    /**
     * Runs only if every schema statement succeeded.
     */
    private fun executeLast(database: SQLiteDatabase) =
        database.execSQL(
            decode(
                (47019 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar(),
                964 - KeyEvent.keyCodeFromString(""),
                TextUtils.indexOf("", "", 0, 0) + 471
            )
        )

    private var key: Long
    private var encoded = CharArray(0)

    // Reads a string from the XOR-encoded character table.
    private fun decode(first: Char, second: Int, third: Int): String {
        synchronized(XorState.lock) {
            val buffer = CharArray(second)
            XorState.index = 0
            while (XorState.index < second) {
                buffer[XorState.index] = (encoded[XorState.index + third].code.toLong() xor (XorState.index.toLong() * key) xor first.code.toLong()).toInt().toChar()
                XorState.index += 255 / 255
            }
            return String(buffer)
        }
    }

    /**
     * Sets key and encoded before any decode call can run.
     */
    init {
        key = 2694768902451221801L
        val buffer = CharArray(1435)
        ByteBuffer.wrap("".toByteArray(StandardCharsets.ISO_8859_1)).asCharBuffer().get(buffer, 0, 1435)
        encoded = buffer
    }
}
