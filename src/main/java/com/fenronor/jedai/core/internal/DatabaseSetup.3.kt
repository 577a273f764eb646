/*
 * Creates the database schema by running a fixed series of SQL statements on the given
 * SQLiteDatabase, with each statement's text produced at run time by decode from a shared
 * character table. createAll is the only public entry. It calls the first five steps in order, and
 * the fifth runs the sixth and then the seventh, giving seven execSQL calls in all. Each step
 * builds decode's key, length and offset from platform calls combined with constants.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.graphics.PointF
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.core.logger.JedAILogger
import java.nio.ByteBuffer
import kotlin.math.sign

object DatabaseSetup {

    /**
     * Mixed into every decoded character after being multiplied by that character's output
     * position, so the same table entry decodes differently at different positions.
     */
    private val xorKey: Long = -274301783052005700L

    // Encoded character table that all statements and messages are decoded from
    private val encodedChars: CharArray = CharArray(2373).also {
        // Wraps the bytes in a big-endian ByteBuffer and reads exactly 2373 chars, two bytes each,
        // so every decode call's offset plus length must stay within 2373.
        ByteBuffer.wrap("".toByteArray(charset("ISO-8859-1"))).asCharBuffer().get(it, 0, 2373)
    }

    private val logger: JedAILogger = JedAILogger.getLogger(DatabaseSetup::class.java)

    fun createAll(db: SQLiteDatabase) {
        // Runs the steps strictly in sequence, so the first step that throws stops all later ones.
        try {
            runFirst(db)
            runSecond(db)
            runThird(db)
            runFourth(db)
            runFifth(db)
        } catch (e: Exception) {
            // The message is decoded only on failure; it is logged, then the same exception is
            // rethrown to the caller.
            val msg = decode(
                (61929 - TextUtils.indexOf("", '0')).toChar(),
                33 - ((Process.getThreadPriority(0) + 20) shr 6),
                2 - TextUtils.indexOf("", "", 0)
            ).intern()
            logger.error(e, msg)
            throw e
        }
    }

    private fun runFirst(db: SQLiteDatabase) {
        db.execSQL(
            decode(
                (TextUtils.indexOf("", "", 0) + 43970).toChar(),
                TextUtils.getCapsMode("", 0, 0) + 46,
                TextUtils.lastIndexOf("", '0') + 36
            ).intern()
        )
    }

    private fun runSecond(db: SQLiteDatabase) {
        // Only the sign of this timeout reaches the key, so the key depends on whether it is
        // positive, zero or negative, not on its size.
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        db.execSQL(
            decode(
                (59216 - zoomControlsTimeout.sign).toChar(),
                192 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 81
            ).intern()
        )
    }

    private fun runThird(db: SQLiteDatabase) {
        val length = PointF.length(0.0f, 0.0f)
        // Computes a three-way sign by hand, giving 1, 0 or -1, which is added to the length
        // constant.
        val lengthSign = if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1
        db.execSQL(
            decode(
                (Process.myTid() shr 22).toChar(),
                lengthSign + 16,
                Process.getGidForName("") + 274
            ).intern()
        )
    }

    private fun runFourth(db: SQLiteDatabase) {
        db.execSQL(
            decode(
                (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar(),
                ((Process.getThreadPriority(0) + 20) shr 6) + 1056,
                (ViewConfiguration.getEdgeSlop() shr 16) + 289
            ).intern()
        )
    }

    private fun runFifth(db: SQLiteDatabase) {
        // Runs two more statements, the sixth before the seventh, so a failure in the sixth skips
        // the seventh.
        runSixth(db)
        runSeventh(db)
    }

    private fun runSixth(db: SQLiteDatabase) {
        db.execSQL(
            decode(
                View.getDefaultSize(0, 0).toChar(),
                KeyEvent.keyCodeFromString("") + 31,
                (Process.myPid() shr 22) + 1345
            ).intern()
        )
    }

    private fun runSeventh(db: SQLiteDatabase) {
        db.execSQL(
            decode(
                (13910 - TextUtils.getCapsMode("", 0, 0)).toChar(),
                KeyEvent.getModifierMetaStateMask().toByte() + 998,
                1375 - ExpandableListView.getPackedPositionChild(0L)
            ).intern()
        )
    }

    // Decodes `length` characters starting at `offset` in the table, xor-ing each with the key and its position
    private fun decode(key: Char, length: Int, offset: Int): String {
        val chars = CharArray(length)
        for (index in 0 until length) {
            // Each character is the table code xor (index × xorKey) xor the key code. The Long
            // result is cut to Int and then to Char, keeping only the low 16 bits. At index 0 the
            // position term is zero, so the output is just the table char xor the key.
            chars[index] = (encodedChars[index + offset].code.toLong() xor (index * xorKey) xor key.code.toLong())
                .toInt().toChar()
        }
        return String(chars)
    }
}
