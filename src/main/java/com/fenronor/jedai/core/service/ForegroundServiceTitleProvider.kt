/*
 * Produces a title string by reading a stored input from its end, mapping each value through an
 * alphabet table and subtracting a fixed shift from the char found. initTable sets the shift to
 * 156 and turns on both the byte and char modes. The byte check comes first, so decode takes the
 * byte path. Every loop moves FlagHolderE's shared index and length, so decode holds
 * FlagHolderE.lock.
 */
package com.fenronor.jedai.core.service

import android.view.ViewConfiguration
import com.fenronor.jedai.core.internal.FlagHolderE

internal object ForegroundServiceTitleProvider : () -> String {

    private var fromChars = false
    private var flowStep = 0
    private var fromBytes = false
    private lateinit var alphabet: CharArray
    private var shift = 0
    private var flowState = 0

    init {
        flowState = 1
        initTable()
        val step = flowStep + 79
        flowState = step % 128
        val parity = step % 2
    }

    private fun label(): String {
        val base = 2 % 2
        val step = flowState + 41
        flowStep = step % 128
        val parity = step % 2
        // A pressed-state duration below 65536 shifts to 0, so offset is 127.
        val text = decode(
            null,
            "",
            null, 127 - (ViewConfiguration.getPressedStateDuration() shr 16)
        ).intern()
        val next = flowStep + 61
        flowState = next % 128
        val nextParity = next % 2
        return text
    }

    override fun invoke(): String {
        val base = 2 % 2
        val step = flowState + 63
        flowStep = step % 128
        val parity = step % 2
        val text = label()
        val next = flowState + 45
        flowStep = next % 128
        // flowState is 79 after init, and each label call adds 41 + 61 = 102 mod 128, so it stays
        // odd. Odd + 45 is even, so the throw is skipped.
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return text
    }

    // Reads the input backwards and maps each value through the alphabet table
    private fun decode(codes: IntArray?, bytesText: String?, charsText: String?, offset: Int): String {
        val chars = charsText?.toCharArray()
        // ISO-8859-1 maps each char to one byte, so the byte count equals the char count.
        val bytes = bytesText?.toByteArray(charset("ISO-8859-1"))
        return synchronized(FlagHolderE.lock) {
            val table = alphabet
            val delta = shift
            if (fromBytes) {
                FlagHolderE.length = bytes!!.size
                val out = CharArray(FlagHolderE.length)
                FlagHolderE.index = 0
                while (FlagHolderE.index < FlagHolderE.length) {
                    // out[i] reads the input at length - 1 - i, so with 3 bytes out[0] comes from
                    // bytes[2]. The signed byte value plus offset picks the table entry, 156 is
                    // subtracted from its code, and toChar keeps the low 16 bits.
                    out[FlagHolderE.index] =
                        (table[bytes[FlagHolderE.length - 1 - FlagHolderE.index] + offset].code - delta).toChar()
                    FlagHolderE.index++
                }
                // synchronized is inline, so this return leaves decode itself and releases the
                // lock.
                return String(out)
            }
            if (fromChars) {
                FlagHolderE.length = chars!!.size
                val out = CharArray(FlagHolderE.length)
                FlagHolderE.index = 0
                while (FlagHolderE.index < FlagHolderE.length) {
                    // The char and code modes subtract offset from the value instead of adding it.
                    out[FlagHolderE.index] =
                        (table[chars[FlagHolderE.length - 1 - FlagHolderE.index].code - offset].code - delta).toChar()
                    FlagHolderE.index++
                }
                return String(out)
            }
            FlagHolderE.length = codes!!.size
            val out = CharArray(FlagHolderE.length)
            FlagHolderE.index = 0
            while (FlagHolderE.index < FlagHolderE.length) {
                out[FlagHolderE.index] =
                    (table[codes[FlagHolderE.length - 1 - FlagHolderE.index] - offset].code - delta).toChar()
                FlagHolderE.index++
            }
            String(out)
        }
    }

    internal fun initTable() {
        shift = 156
        fromChars = true
        alphabet = charArrayOf()
        fromBytes = true
    }
}
