/*
 * Fetches ActivityModel lists for a start–end range through DatabaseApi. activitiesBetween calls
 * queryActivities, which builds its query text with decode, runs it with both bounds as string
 * arguments and turns each cursor row into a model through mapRow and ActivityCursorMapper. Each
 * method writes the shared companion field position.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.graphics.Color
import android.graphics.ImageFormat
import android.view.ViewConfiguration
import com.fenronor.jedai.common.ActivityModel
import com.fenronor.jedai.common.db.DatabaseApi
import java.nio.ByteBuffer
import javax.inject.Inject

/**
 * File-level value read by every method. Nothing in this file assigns it, so it stays 1.
 */
private var sequence = 1
@Suppress("Unused")
class ActivityRepository @Inject constructor(
    private val cursorMapper: ActivityCursorMapper,
    private val api: DatabaseApi,
) : ActivitySource {
    override fun activitiesBetween(start: Long, end: Long): List<ActivityModel> {
       val next = sequence + 43
       position = next % 128
       if (next % 2 != 0) {
           queryActivities(start, end)
           throw NullPointerException()
       }
    return  queryActivities(start, end)
    }

    private fun queryActivities(start: Long, end: Long): List<ActivityModel> {
        val m=2%2
        val first = sequence + 103
        position = first % 128
        val scrollFriction = ViewConfiguration.getScrollFriction()
        // The key char, length and offset passed to decode come from platform calls. The offset is
        // 26, 27 or 28 depending on the sign of the scroll friction.
        val query = decode(
            (Color.red(0) + 19827).toChar(),
            1544 - ImageFormat.getBitsPerPixel(0),
            (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 27
        ).intern()
        // Start and end go in as decimal strings, in that order, and each row is mapped through
        // mapRow.
        val q = api.query(query, arrayOf(start.toString(), end.toString())) {
            mapRow(it) }

        val second = sequence + 113
        position = second % 128
        if (second % 2 != 0) {
            val failed = 78 / 0
        }
       return q
    }

    private fun mapRow(cursor: Cursor): ActivityModel {
       val first = sequence + 85
       position = first % 128
       val d = cursorMapper.toActivityModel(cursor)
       val second = sequence + 65
       position = second % 128
    return d
    }

companion object {
    /**
     * Only written, always as a remainder of 128, so it stays within 0 to 127.
     */
    private var position = 0
    private var x = -4491605375902930003L
    private val table: CharArray = CharArray(1585).also {
        ByteBuffer.wrap("".toByteArray(Charsets.ISO_8859_1)).asCharBuffer().get(it, 0, 1585)
    }

    // Decodes `length` chars of the table starting at `offset`, using a shared lock and index.
    private fun decode(key: Char, length: Int, offset: Int): String {
        synchronized(DecodeState.lock) {
            val d = CharArray(length)
            DecodeState.index = 0
            while (DecodeState.index < length) {
                val k = DecodeState.index
                // Each char has its own mask: the key code XORed with index times x. Index 0
                // therefore uses the key code alone.
                val result = key.code.toLong() xor (k * x)
                d[k] = ( table[k + offset].code.toLong() xor result ).toInt().toChar()
                DecodeState.index++
            }
            return String(d)
        }
    }
}
}
