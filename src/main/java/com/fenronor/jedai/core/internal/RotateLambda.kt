/*
 * Singleton zero-argument function that rebuilds a string by reading a source back to front and
 * mapping each value through a char table. invoke calls buildText, which picks a shift from the
 * counter parity and MotionEvent.axisFromString and then calls decodeRotate. initRotate sets the
 * table, the offset and both source-kind flags before any decode. useBytes is tested first and is
 * set, so the byte branch is the one taken. decodeRotate locks FlagHolderE.lock, the same lock
 * ShiftLambda uses, so decodes in the two objects run one at a time.
 */
package com.fenronor.jedai.core.internal

import android.view.MotionEvent

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object RotateLambda : Lambda<String>(0), Function0<String> {

    override fun invoke(): String {
        val i = counterB + 13
        counterA = i % 128
        val result = buildText()
        val j = counterB + 89
        counterA = j % 128
        if (j % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    private var useChars: Boolean = false
    private var counterA = 1
    private var counterB: Int = 0
    private var table: CharArray = CharArray(0)
    private var offset: Int = 0
    private var useBytes: Boolean = false

    init {
        initRotate()
        val i = counterA + 65
        counterB = i % 128
        if (i % 2 != 0) throw NullPointerException()
    }

    private fun buildText(): String {
        val i = counterA + 107
        counterB = i % 128
        // An odd counter sum gives a shift one larger than an even sum: 127 versus 126, each minus
        // the axis value.
        return decodeRotate(
            null,
            "",
            null,
            if (i % 2 != 0) 127 - MotionEvent.axisFromString("") else 126 - MotionEvent.axisFromString("")
        ).intern()
    }

    // Reads the source backwards and maps each value through the lookup table.
    private fun decodeRotate(data: IntArray?, byteText: String?, charText: String?, shiftVal: Int): String {
        val chars = charText?.toCharArray()
        // ISO_8859_1 maps each char up to code 255 to exactly one byte, so for such chars the byte
        // count matches the text length.
        val bytes = byteText?.toByteArray(Charsets.ISO_8859_1)
        synchronized(FlagHolderE.lock) {
            if (useBytes) {
                FlagHolderE.length = bytes!!.size
                val out = CharArray(FlagHolderE.length)
                FlagHolderE.index = 0
                while (FlagHolderE.index < FlagHolderE.length) {
                    // Bytes are signed (-128..127), so adding the shift moves them toward the
                    // table's index range. A shift of 128 maps them onto 0..255.
                    val b = bytes[FlagHolderE.length - 1 - FlagHolderE.index] + shiftVal
                    // Subtracting the offset of 237 and converting back wraps at 16 bits, so a
                    // table char with code 300 yields code 63.
                    out[FlagHolderE.index] = (table[b].code - offset).toChar()
                    FlagHolderE.index++
                }
                return String(out)
            }
            if (useChars) {
                FlagHolderE.length = chars!!.size
                val out = CharArray(FlagHolderE.length)
                FlagHolderE.index = 0
                while (FlagHolderE.index < FlagHolderE.length) {
                    val c = chars[FlagHolderE.length - 1 - FlagHolderE.index].code - shiftVal
                    out[FlagHolderE.index] = (table[c].code - offset).toChar()
                    FlagHolderE.index++
                }
                return String(out)
            }
            FlagHolderE.length = data!!.size
            val out = CharArray(FlagHolderE.length)
            FlagHolderE.index = 0
            while (FlagHolderE.index < FlagHolderE.length) {
                val c = data[FlagHolderE.length - 1 - FlagHolderE.index] - shiftVal
                out[FlagHolderE.index] = (table[c].code - offset).toChar()
                FlagHolderE.index++
            }
            return String(out)
        }
    }

    private fun initRotate() {
        offset = 237
        useChars = true
        table = CharArray(0)
        useBytes = true
    }
}
