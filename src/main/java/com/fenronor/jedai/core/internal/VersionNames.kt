/*
 * VersionNames is a singleton object that builds, once at class initialisation, a fixed array of
 * ten strings. Each string is the same decoded prefix joined through StringCombiner.combine with
 * its own decoded suffix. The suffixes come from two decoders. One reverses input through a key
 * table, and the other XORs input against a four-character header and a 64-bit seed. Both decoders
 * read companion state that initStatics must set first. The shift passed to each decoder is
 * computed from Android framework static calls made with zero arguments.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.media.AudioTrack
import android.provider.BaseColumns
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

/**
 * Implementing BaseColumns makes that interface's column-name constants available through this
 * object.
 */
object VersionNames : BaseColumns {

    private var useChars = false

    private var counterA = 1

    private var keyOffset = 0

    private var useBytes = false

    private var seed = 0L

    /**
     * This property is lateinit, so any decode that runs before initStatics throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var keyChars: CharArray

    @JvmField
    val versions: Array<String>

    private var stateA = 0

    /**
     * The property initializers above run first, and then initStatics overwrites them. After that,
     * useBytes is true, so decodeWithKey always takes its byte path here.
     */
    init {
        initStatics()
        // MeasureSpec.getMode(0) is 0, so the shift is 127. The prefix is interned once and reused
        // for all ten entries.
        val prefix = decodeWithKey(null, "", null, View.MeasureSpec.getMode(0) + 127).intern()
        val version = StringCombiner.combine(
            prefix,
            decodeWithKey(null, "", null, 127 - Color.red(0)).intern()
        )
        val version1 = StringCombiner.combine(
            prefix,
            decodeSeeded("", Gravity.getAbsoluteGravity(0, 0) + 1).intern()
        )
        // Color.rgb(0, 0, 0) is 0xFF000000, which is -16777216, and adding 16777343 gives 127.
        val version2 = StringCombiner.combine(
            prefix,
            decodeWithKey(null, "", null, Color.rgb(0, 0, 0) + 16777343).intern()
        )
        val version3 = StringCombiner.combine(
            prefix,
            decodeSeeded("", -ExpandableListView.getPackedPositionChild(0L)).intern()
        )
        val maxVolume = AudioTrack.getMaxVolume()
        val version4 = StringCombiner.combine(
            prefix,
            decodeSeeded("", if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1).intern()
        )
        val version5 = StringCombiner.combine(
            prefix,
            decodeWithKey(null, "", null, 127 - (ViewConfiguration.getScrollBarSize() shr 8)).intern()
        )
        val version6 = StringCombiner.combine(
            prefix,
            decodeWithKey(null, "", null, 127 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).intern()
        )
        val version7 = StringCombiner.combine(
            prefix,
            decodeWithKey(null, "", null, TextUtils.indexOf("", '0', 0, 0) + 128).intern()
        )
        val version8 = StringCombiner.combine(
            prefix,
            decodeSeeded("", 1 - Color.argb(0, 0, 0, 0)).intern()
        )
        val version9 = StringCombiner.combine(
            prefix,
            decodeWithKey(null, "", null, 127 - KeyEvent.getDeadChar(0, 0)).intern()
        )
        // The order of entries is fixed by the order of the calls above. Index 0 is version and
        // index 9 is version9.
        versions = arrayOf(
            version,
            version1,
            version2,
            version3,
            version4,
            version5,
            version6,
            version7,
            version8,
            version9
        )
        // This runs once, when the object is initialised, and leaves stateA at (1 + 67) % 128 =
        // 68.
        val i = counterA + 67
        stateA = i % 128
        val i1 = i % 2
    }

    // Decodes an encoded literal by reverse lookup in the key table.
    private fun decodeWithKey(ints: IntArray?, byteSource: String?, charSource: String?, shift: Int): String {
        val chars = charSource?.toCharArray()
        val bytes = if (byteSource != null) (byteSource as java.lang.String).getBytes("") else null
        // This is the same lock object that HistoricalEventConfigurable's decoder uses, so the two
        // decoders never run their loops at the same time.
        synchronized(TableCipherState.lock) {
            val table = keyChars
            val offset = keyOffset
            if (useBytes) {
                TableCipherState.length = bytes!!.size
                val out = CharArray(TableCipherState.length)
                TableCipherState.index = 0
                while (TableCipherState.index < TableCipherState.length) {
                    out[TableCipherState.index] =
                        (table[bytes[TableCipherState.length - 1 - TableCipherState.index] + shift].code - offset).toChar()
                    TableCipherState.index++
                }
                return String(out)
            }
            if (useChars) {
                TableCipherState.length = chars!!.size
                val out = CharArray(TableCipherState.length)
                TableCipherState.index = 0
                while (TableCipherState.index < TableCipherState.length) {
                    out[TableCipherState.index] =
                        (table[chars[TableCipherState.length - 1 - TableCipherState.index].code - shift].code - offset).toChar()
                    TableCipherState.index++
                }
                return String(out)
            }
            TableCipherState.length = ints!!.size
            val out = CharArray(TableCipherState.length)
            TableCipherState.index = 0
            while (TableCipherState.index < TableCipherState.length) {
                out[TableCipherState.index] =
                    (table[ints[TableCipherState.length - 1 - TableCipherState.index] - shift].code - offset).toChar()
                TableCipherState.index++
            }
            return String(out)
        }
    }

    // Decodes an encoded literal using the seed; the first four chars are the key header.
    private fun decodeSeeded(source: String?, shift: Int): String {
        val chars = source?.toCharArray()
        // The lock covers the shared SeededCipherState.index and offset. The buffer from expand
        // must hold at least the four header chars.
        synchronized(SeededCipherState.lock) {
            val buffer = SeededCipherState.expand(seed, chars, shift)
            SeededCipherState.index = 4
            while (SeededCipherState.index < buffer.size) {
                // The offset counts from the first char after the header. For example, at index 6
                // the char is XORed with header char 2 and with 2 * seed, and the result is
                // truncated to 16 bits.
                SeededCipherState.offset = SeededCipherState.index - 4
                buffer[SeededCipherState.index] =
                    (buffer[SeededCipherState.index].code.toLong() xor
                        buffer[SeededCipherState.index % 4].code.toLong() xor
                        SeededCipherState.offset * seed).toInt().toChar()
                SeededCipherState.index++
            }
            // The header is dropped, so the result has four chars fewer than the buffer.
            return String(buffer, 4, buffer.size - 4)
        }
    }

    @JvmStatic
    fun initStatics() {
        keyOffset = 145
        useChars = true
        keyChars = charArrayOf()
        useBytes = true
        seed = 2658643339154737527L
    }

}
