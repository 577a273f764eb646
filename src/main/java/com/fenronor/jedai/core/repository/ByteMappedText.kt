/*
 * Decodes one fixed string on each invoke call by reading an input from its last element to its
 * first, offsetting each code by a shift, looking it up in table and subtracting base. The init
 * block runs loadTable first, which sets base and both branch flags, so every later decode has its
 * table and flags ready. invoke goes through decodedText to decode, and the result is interned.
 * The loop length and index live in FlagHolderE and are used only while holding its lock, and
 * flowState and flowCheck advance modulo 128 on each call.
 */
package com.fenronor.jedai.core.repository

import android.view.View
import com.fenronor.jedai.core.internal.FlagHolderE
import kotlin.jvm.functions.Function0

// Decodes its text by mapping reversed input codes through a character table.
@Suppress("LargeClass", "LongMethod")
internal object ByteMappedText : Function0<String> {
    private var useBytes = false
    private var useChars = false
    private var flowState = 0
    private lateinit var table: CharArray
    private var base = 0
    private var flowCheck = 1

    init {
        loadTable()
        // Runs after loadTable, so the counters are stepped only once the table and flags are set.
        val step = flowState + 97
        flowCheck = step % 128
    }

    /**
     * Passes only an empty mask, so decode must take its byte branch. MeasureSpec.getMode(0) is 0
     * (UNSPECIFIED), which makes the shift 127.
     */
    private fun decodedText(): String {
        val entry = flowState + 63
        flowCheck = entry % 128
        val text = decode(
            null,
            "",
            null, 127 - View.MeasureSpec.getMode(0)
        ).intern()
        // Reads flowCheck as it was set on entry and writes flowState, so the next invoke sees a
        // different parity.
        val exit = flowCheck + 69
        flowState = exit % 128
        return text
    }

    override fun invoke(): String {
        val entry = flowState + 37
        flowCheck = entry % 128
        // On the first call flowState is 0, so entry is 37. That is odd, so the decoded text is
        // returned.
        if (entry % 2 == 0) {
            decodedText()
            throw NullPointerException()
        }
        return decodedText()
    }

    /**
     * The three branches handle a byte mask, a char source or an int array. useBytes is checked
     * first, so it wins when both flags are set. The byte branch adds shift, while the char and
     * int branches subtract it. Each branch needs its own input to be non-null, or the !! throws.
     */
    private fun decode(codes: IntArray?, mask: String?, source: String?, shift: Int): String {
        val chars = source?.toCharArray()
        // ISO-8859-1 gives exactly one byte per char. The bytes are signed, so a byte of -10 with
        // shift 127 indexes table[117].
        val bytes = mask?.toByteArray(charset("ISO-8859-1"))
        synchronized(FlagHolderE.lock) {
            if (useBytes) {
                FlagHolderE.length = bytes!!.size
                val decoded = CharArray(FlagHolderE.length)
                FlagHolderE.index = 0
                while (FlagHolderE.index < FlagHolderE.length) {
                    // Output position i takes input position length-1-i. For example, byte 5 with
                    // shift 127 reads table[132], and base 81 is then subtracted from that char's
                    // code.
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
            // Reached only when neither flag is set.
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
     * Sets both flags to true, so decode takes the byte branch. base 81 is subtracted from every
     * looked-up char.
     */
    private fun loadTable() {
        base = 81
        useChars = true
        table = charArrayOf()
        useBytes = true
    }
}
