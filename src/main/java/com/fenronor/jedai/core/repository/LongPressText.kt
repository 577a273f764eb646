/*
 * Decodes one fixed string on each invoke call. It reads a byte mask from its last byte to its
 * first, adds a shift to each byte, looks the result up in table and subtracts base. The init
 * block runs loadTable before anything else, setting base to 249 and turning on both branch flags.
 * invoke calls decodedText, decodedText calls decode, and the result is interned. The loop state
 * in FlagHolderE is touched only under its lock, and flowState and flowCheck step modulo 128 on
 * each call.
 */
package com.fenronor.jedai.core.repository

import android.view.ViewConfiguration
import com.fenronor.jedai.core.internal.FlagHolderE
import kotlin.jvm.functions.Function0

// Decodes its text by mapping reversed input codes through a character table.
@Suppress("LargeClass", "LongMethod")
internal object LongPressText : Function0<String> {
    private var base = 0
    private var flowState = 0
    private var useBytes = false
    private lateinit var table: CharArray
    private var useChars = false
    private var flowCheck = 1

    init {
        loadTable()
        // Starting from flowState 0, this sets flowCheck to 119.
        val step = flowState + 119
        flowCheck = step % 128
    }

    /**
     * The shift is (long-press timeout shr 16) + 127. For any timeout below 65536 ms the shifted
     * part is 0, which gives 127.
     */
    private fun decodedText(): String {
        val entry = flowState + 57
        flowCheck = entry % 128
        val text = decode(
            null,
            "",
            null, (ViewConfiguration.getLongPressTimeout() shr 16) + 127
        ).intern()
        // Updates flowCheck from flowState. invoke then adds 39 to this flowCheck value to decide
        // whether to throw.
        val exit = flowState + 79
        flowCheck = exit % 128
        return text
    }

    /**
     * The text is decoded before the parity test. The first call runs 119+21=140 so flowState is
     * 12, decodedText leaves flowCheck at 91, and 91+39=130 is even, so the text is returned.
     */
    override fun invoke(): String {
        val entry = flowCheck + 21
        flowState = entry % 128
        val text = decodedText()
        val exit = flowCheck + 39
        flowState = exit % 128
        if (exit % 2 != 0) {
            throw NullPointerException()
        }
        return text
    }

    /**
     * The byte branch is checked first and is the one chosen when both flags are set. Output index
     * i reads input index length-1-i, so the result comes out reversed. The byte branch adds
     * shift, while the char and int branches subtract it. The selected input must be non-null.
     */
    private fun decode(codes: IntArray?, mask: String?, source: String?, shift: Int): String {
        val chars = source?.toCharArray()
        // Each char becomes one signed byte, so with shift 127 the bytes -128..127 index
        // table[-1..254].
        val bytes = mask?.toByteArray(charset("ISO-8859-1"))
        synchronized(FlagHolderE.lock) {
            if (useBytes) {
                FlagHolderE.length = bytes!!.size
                val decoded = CharArray(FlagHolderE.length)
                FlagHolderE.index = 0
                while (FlagHolderE.index < FlagHolderE.length) {
                    decoded[FlagHolderE.index] =
                        (table[bytes[FlagHolderE.length - 1 - FlagHolderE.index] + shift].code - base).toChar()
                    FlagHolderE.index++
                }
                return String(decoded)
            }
            if (useChars) {
                FlagHolderE.length = chars!!.size
                val decoded = CharArray(FlagHolderE.length)
                FlagHolderE.index = 0
                while (FlagHolderE.index < FlagHolderE.length) {
                    decoded[FlagHolderE.index] =
                        (table[chars[FlagHolderE.length - 1 - FlagHolderE.index].code - shift].code - base).toChar()
                    FlagHolderE.index++
                }
                return String(decoded)
            }
            // Reached only when neither flag is set. It reads the int codes in reverse and
            // subtracts the shift.
            FlagHolderE.length = codes!!.size
            val decoded = CharArray(FlagHolderE.length)
            FlagHolderE.index = 0
            while (FlagHolderE.index < FlagHolderE.length) {
                decoded[FlagHolderE.index] =
                    (table[codes[FlagHolderE.length - 1 - FlagHolderE.index] - shift].code - base).toChar()
                FlagHolderE.index++
            }
            return String(decoded)
        }
    }

    /**
     * base 249 applies to every decoded char. useBytes set to true makes decode use its mask
     * input.
     */
    private fun loadTable() {
        base = 249
        useChars = true
        table = charArrayOf()
        useBytes = true
    }
}
