/*
 * Decodes one fixed string as a running sum. The first char comes from base plus charBase, and
 * each later char adds a delta taken from table entries read backwards. The init block runs
 * loadTable first, which sets charBase, tableOffset, lengthBias and the byte table. decode falls
 * back to shortTable only when byteTable is null. invoke calls decodedText, which computes
 * decode's arguments from Android framework calls and interns the result. The cursor, key and
 * previous char sit in CharHolder and are used only while holding its lock.
 */
package com.fenronor.jedai.core.repository

import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.core.internal.CharHolder
import kotlin.jvm.functions.Function0

// Decodes its text as running sums of table entries, read backwards.
@Suppress("LargeClass", "LongMethod")
internal object PackedText : Function0<String> {
    private var charBase = 0
    private var shortTable: ShortArray? = null
    private var byteTable: ByteArray? = null
    private var lengthBias = 0
    private var flowState = 0
    private var tableOffset = 0
    private var flowCheck = 1

    init {
        loadTable()
        val step = flowState + 67
        flowCheck = step % 128
    }

    private fun decodedText(): String {
        val entry = flowState + 43
        flowCheck = entry % 128
        val text = decode(
            TextUtils.lastIndexOf("", '0') + 57290938, 10 - (ViewConfiguration.getEdgeSlop() shr 16),
            (ExpandableListView.getPackedPositionChild(0L) + 1).toByte(),
            (ViewConfiguration.getFadingEdgeLength() shr 16) - 1941896569,
            ExpandableListView.getPackedPositionGroup(0L).toShort()
        ).intern()
        val exit = flowCheck + 59
        flowState = exit % 128
        return text
    }

    /**
     * parity is taken before decoding but tested after. On the first call entry is 0+21=21, which
     * is odd, so the text is returned.
     */
    override fun invoke(): String {
        val entry = flowState + 21
        flowCheck = entry % 128
        val parity = entry % 2
        val text = decodedText()
        if (parity == 0) {
            throw ArithmeticException("/ by zero")
        }
        return text
    }

    private fun decode(start: Int, length: Int, key: Byte, base: Int, salt: Short): String {
        synchronized(CharHolder.lock) {
            val builder = StringBuilder()
            // lengthBias is added to the caller's length. A total of exactly -1 means the length
            // is instead read from the table entry at tableOffset+start.
            var count = length + lengthBias
            var lengthFromTable = 0
            if (count == -1) {
                lengthFromTable = 1
            }
            if (lengthFromTable != 0) {
                val bytes = byteTable
                count = if (bytes != null) {
                    (bytes[tableOffset + start] + lengthBias).toByte().toInt()
                } else {
                    (shortTable!![tableOffset + start] + lengthBias).toShort().toInt()
                }
            }
            if (count > 0) {
                // The cursor starts at the last delta and moves down. lengthFromTable adds 1 so
                // that the cursor skips over the length entry.
                CharHolder.position = start + count - 2 + tableOffset + lengthFromTable
                CharHolder.key = key.toInt()
                CharHolder.current = (base + charBase).toChar()
                builder.append(CharHolder.current)
                CharHolder.previous = CharHolder.current
                CharHolder.count = 1
                while (CharHolder.count < count) {
                    val bytes = byteTable
                    if (bytes != null) {
                        val value = bytes[CharHolder.position--]
                        CharHolder.current =
                            (CharHolder.previous.code + ((value + salt).toByte().toInt() xor CharHolder.key)).toChar()
                    } else {
                        val value = shortTable!![CharHolder.position--]
                        CharHolder.current =
                            (CharHolder.previous.code + ((value + salt).toShort().toInt() xor CharHolder.key)).toChar()
                    }
                    builder.append(CharHolder.current)
                    CharHolder.previous = CharHolder.current
                    CharHolder.count++
                }
            }
            return builder.toString()
        }
    }

    /**
     * With byteTable non-null, decode always reads bytes and never shortTable.
     */
    private fun loadTable() {
        charBase = 1941896639
        byteTable = byteArrayOf()
        tableOffset = -57290937
        lengthBias = 33
    }
}
