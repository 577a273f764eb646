/*
 * Deletes rows from an SQLite table whose name is chosen at run time, matching them against the
 * current key from KeyProvider, and logs any failure instead of throwing it. The table name, the
 * where clause and the log message all come from decode. decode rebuilds text as a chain of
 * character deltas read backward from tables that initTables fills when the object loads. decode
 * keeps its cursor in CharHolder, so its calls serialize on that holder's lock.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.graphics.PointF
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.core.logger.JedAILogger

@Suppress("DEPRECATION")
object DatabaseCleaner {

    /**
     * These initializers run before the init block; declaring the fields after it would overwrite
     * what initTables sets.
     */
    private var shortTable: ShortArray? = null
    private var offset: Int = 0
    private var key: Int = 0
    private var byteTable: ByteArray? = null
    private var bias: Int = 0

    init {
        this.initTables()
    }

    private val logger = JedAILogger.getLogger(DatabaseCleaner::class.java)

    @JvmStatic
    fun clearDatabase(database: SQLiteDatabase) {
        // Any exception from decoding, from the key provider or from the delete is caught and
        // logged, so callers never see a failure.
        try {
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val whereClause = decode(
                40347134 - TextUtils.indexOf("", "", 0),
                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 52,
                (41 - (ViewConfiguration.getTapTimeout() shr 16)).toByte(),
                TextUtils.lastIndexOf("", '0') - 1658314361,
                (ViewConfiguration.getTouchSlop() shr 8).toShort()
            ).intern()
            val whereArgs = arrayOf(
                KeyProvider.instance.currentKey()
            )
            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
            val length = PointF.length(0.0f, 0.0f)
            database.delete(
                decode(
                    40347151 - packedPosition.compareTo(0L),
                    -53 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                    (-55 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toByte(),
                    View.combineMeasuredStates(0, 0) - 1658314364,
                    (ViewConfiguration.getEdgeSlop() shr 16).toShort()
                ).intern(),
                whereClause,
                whereArgs
            )
        } catch (e: Exception) {
            logger.error(
                e, decode(
                    40347166 - View.MeasureSpec.getMode(0),
                    View.MeasureSpec.getSize(0) - 40,
                    ((ViewConfiguration.getJumpTapTimeout() shr 16) - 21).toByte(),
                    -1658314359 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                    TextUtils.indexOf("", "", 0, 0).toShort()
                ).intern()
            )
        }
    }

    @JvmStatic
    internal fun initTables() {
        // Calling this again resets decode's tables and constants; key is added to first to
        // produce each string's first character.
        key = 1658314429
        byteTable = byteArrayOf()
        offset = -40347133
        bias = 69
    }

    // Rebuilds a string from the lookup tables, each character as a delta to the previous one
    private fun decode(
        start: Int, length: Int, xorKey: Byte, first: Int, shift: Short
    ): String {
        synchronized(CharHolder.lock) {
            val result = StringBuilder()
            val currentBias = bias
            // count is the number of characters, length plus bias, so length 3 gives 72; a total
            // of exactly -1 instead reads the count from the table at offset + start and sets
            // fromTable.
            var count = length + currentBias
            var fromTable = 0
            if (count == -1) {
                fromTable = 1
            }
            if (fromTable != 0) {
                val bytes = byteTable
                count = if (bytes != null) {
                    (bytes[offset + start] + currentBias).toByte().toInt()
                } else {
                    (shortTable!![offset + start] + currentBias).toShort().toInt()
                }
            }
            // A count of zero or less yields an empty string.
            if (count > 0) {
                // Deltas are read downward: with start + offset = 1 and count 4, reading starts at
                // index 3 and continues through 2 and 1.
                CharHolder.index = start + count - 2 + offset + fromTable
                CharHolder.key = xorKey.toInt()
                CharHolder.current = (first + key).toChar()
                result.append(CharHolder.current)
                CharHolder.previous = CharHolder.current
                CharHolder.loop = 1
                while (CharHolder.loop < count) {
                    val bytes = byteTable
                    if (bytes != null) {
                        val value = bytes[CharHolder.index--]
                        // Each entry plus shift is truncated to a byte, XORed with xorKey and
                        // added to the previous character.
                        CharHolder.current =
                            (CharHolder.previous.code + ((value + shift).toByte().toInt() xor CharHolder.key)).toChar()
                    } else {
                        val value = shortTable!![CharHolder.index--]
                        CharHolder.current =
                            (CharHolder.previous.code + ((value + shift).toShort().toInt() xor CharHolder.key)).toChar()
                    }
                    result.append(CharHolder.current)
                    CharHolder.previous = CharHolder.current
                    CharHolder.loop++
                }
            }
            val copy = result.toString()
            return copy
        }
    }
}
