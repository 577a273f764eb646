/*
 * Rebuilds a string from a delta-coded table. The first char is charBase plus yk, and each later
 * char adds a masked table entry, read backwards, to the char before it. buildKey derives decode's
 * five arguments from platform calls on fixed inputs. invoke wraps buildKey with guard counters
 * stepped modulo 128, and an even guardA there raises ArithmeticException.
 */
package com.fenronor.jedai.core.internal

import android.media.AudioTrack
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView

/**
 * Supplies a string decoded from an obfuscated table on each call.
 */
internal object DynamicStringDecoder : Function0<String> {
    private var guardA = 1
    private var guardB = 0
    /**
     * decode reads shortTable only while byteTable is null; initTables leaves byteTable non-null,
     * so the byte path is taken.
     */
    private var shortTable: ShortArray? = null
    private var byteTable: ByteArray? = null
    private var charBase = 0
    private var tableBase = 0
    /**
     * Added to both the length argument and any length read from the table; initTables sets it to
     * 12.
     */
    private var offset = 0
    private fun initTables() {
        charBase = -299088859
        byteTable = ByteArray(0)
        tableBase = -2088553322
        offset = 12
    }

    override fun invoke(): String {
        var i = 2 % 2
        guardB = (guardA + 89) % 128
        val result = buildKey()
        guardA = (guardB + 109) % 128
        if (guardA % 2 == 0) {
            val unreachable = 46 / 0
        }

        return result
    }

    private fun buildKey(): String {
        val i = 2 % 2
        guardA = (guardB + 61) % 128

        val result = decode(
            2088553321 - TextUtils.lastIndexOf("", '0', 0, 0),
            -14 - ExpandableListView.getPackedPositionChild(0L),
            (ViewConfiguration.getKeyRepeatTimeout() shr 16).toByte(),
            299088923 + AudioTrack.getMaxVolume().let { if (it > 0f) 1 else if (it == 0f) 0 else -1 },
            (-1 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L)).toShort()
        ).intern()
        guardA = (guardB + 103) % 128
        if (guardA % 2 == 0) {
            val unreachable = 35 / 0
        }

        return result
    }

    private fun decode(
        idxs: Int,
        next: Int,
        xk: Byte,
        yk: Int,
        zk: Short
    ): String {
        synchronized(ByteStringDecoder.lock) {
            val sb = StringBuilder()
            var prevValue = offset
            var hasNext = 0

            // With offset 12, a next of -13 (so next + 12 is -1) means the length is stored in the
            // table at idxs + tableBase; any other next gives the length directly, e.g. next -10
            // gives 2.
            if (next + prevValue == -1) {
                hasNext = 1
            }

            val len = if (hasNext == 1) {
                byteTable?.let {
                    val b = (it[idxs + tableBase] + prevValue).toByte()
                    b.toInt()
                } ?: let {
                    val s = (shortTable!![idxs + tableBase] + prevValue).toShort()
                    s.toInt()
                }
            } else next + prevValue

            // A zero or negative length yields an empty string before any shared ByteStringDecoder
            // field is touched.
            if (len <= 0) return sb.toString()

            // The len - 1 deltas sit right after the stored length, or start at idxs + tableBase
            // when no length is stored; pos starts at the last of them and walks down.
            ByteStringDecoder.pos = idxs + len - 2 + tableBase + hasNext
            ByteStringDecoder.mask = xk
            ByteStringDecoder.idx = 1
            ByteStringDecoder.cur = charBase.toChar().plus(yk)
            sb.append(ByteStringDecoder.cur)
            ByteStringDecoder.prev = ByteStringDecoder.cur

            // Example: previous char 'A' (65), entry 3, zk 0 and mask 0 give 65 + 3 = 68, 'D'; the
            // sum is cut to a signed byte before the xor, so with mask 0 each step moves by -128
            // to 127.
            while (ByteStringDecoder.idx < len) {
                ByteStringDecoder.cur =
                    if (byteTable != null) {
                        val b = byteTable!![ByteStringDecoder.pos--].toShort()
                        val value = (b + zk).toByte().toInt() xor ByteStringDecoder.mask.toInt()
                        ByteStringDecoder.prev.code + value
                    } else {
                        val s = shortTable!![ByteStringDecoder.pos--]
                        val value = (s + zk).toShort().toInt() xor ByteStringDecoder.mask.toInt()
                        ByteStringDecoder.prev.code + value
                    }.toChar()

                sb.append(ByteStringDecoder.cur)
                ByteStringDecoder.prev = ByteStringDecoder.cur
                ByteStringDecoder.idx++
            }

            return sb.toString()
        }
    }

    init {
        initTables()
        guardA = (guardB + 39) % 128
    }
}
