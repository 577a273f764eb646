/*
 * Singleton zero-argument function that decodes a string the same way RotateLambda's decodeRotate
 * does, but with its own table and an offset of 180. invoke calls buildText, which calls
 * decodeShift with a fixed shift and interns the result. initShift must run first to fill the
 * table, the offset and the flags. Because useBytes is set, the byte branch is taken. The
 * FlagHolderE lock and its scratch fields are shared with RotateLambda, and counterA and counterB
 * are advanced modulo 128 on each call.
 */
package com.fenronor.jedai.core.internal

import android.view.KeyEvent

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object ShiftLambda : Lambda<String>(0), Function0<String> {

    override fun invoke(): String {
        val value = counterA + 107
        counterB = value % 128
        if (value % 2 != 0) {
            buildText()
            throw NullPointerException()
        }
        val text = buildText()
        val next = counterB + 85
        counterA = next % 128
        if (next % 2 == 0) {
            63 / 0
        }
        return text
    }

    private var table = CharArray(0)
    private var offset: Int = 0
    private var useChars: Boolean = false
    private var counterB: Int = 0
    private var useBytes: Boolean = false
    private var counterA = 1

    init {
        initShift()
        val i = counterA + 111
        counterB = i % 128
        if (i % 2 != 0) {
            46 / 0
        }
    }

    private fun buildText(): String {
        val i = counterB + 89
        counterA = i % 128
        // normalizeMetaState(0) returns 0, so the shift is 127.
        val s = decodeShift(null, "", null, 127 - KeyEvent.normalizeMetaState(0)).intern()
        val j = counterA + 15
        counterB = j % 128
        if (j % 2 != 0) {
            25 / 0
        }
        return s
    }

    // Reads the source backwards and maps each value through the lookup table.
    private fun decodeShift(data: IntArray?, byteText: String?, charText: String?, shiftVal: Int): String {
        val chars = charText?.toCharArray()
        val bytes = byteText?.toByteArray(Charsets.ISO_8859_1)
        synchronized(FlagHolderE.lock) {
            if (useBytes) {
                // bytes!! requires a non-null byteText whenever useBytes is set. The chars and
                // data branches have the same requirement for their own source.
                FlagHolderE.length = bytes!!.size
                val out = CharArray(FlagHolderE.length)
                FlagHolderE.index = 0
                while (FlagHolderE.index < FlagHolderE.length) {
                    // The shift is added to the signed byte, so byte -5 reads table index 122. The
                    // table must cover every index produced.
                    val b = bytes[FlagHolderE.length - 1 - FlagHolderE.index] + shiftVal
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
                    // In this branch the shift is subtracted rather than added, so a char with
                    // code 200 reads index 73 at shift 127.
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

    private fun initShift() {
        offset = 180
        useChars = true
        table = CharArray(0)
        useBytes = true
    }
}
