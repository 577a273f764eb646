/*
 * Decodes one fixed string by copying a slice of table and passing it through up to four stages in
 * a fixed order. First a bit-driven running difference, then a left rotation, then an optional
 * reversal, then a subtraction of a constant. The init block loads table before touching the
 * counters. invoke calls decodedText, which picks the reverse flag from the parity of its counter
 * and interns the result. The loop index lives in FlagHolderB and is used only while holding its
 * lock.
 */
package com.fenronor.jedai.core.repository

import com.fenronor.jedai.core.internal.FlagHolderB
import kotlin.jvm.functions.Function0

// Decodes its text from an encoded character table on every call.
// flowState and flowCheck are opaque counters; odd or even values steer into failing branches.
@Suppress("LargeClass", "LongMethod")
internal object ManifestText : Function0<String> {
    private var flowState = 1
    private lateinit var table: CharArray
    private var flowCheck = 0

    init {
        loadTable()
        // flowState starts at 1, so step is 16, which is even, and init completes.
        val step = flowState + 15
        flowCheck = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    private fun decodedText(): String {
        val entry = flowCheck + 95
        flowState = entry % 128
        // The first invoke gives entry 68+95=163, so flowState becomes 35 and reverse is false.
        // Then exit is 80, which is even, so no throw follows.
        val text = (if (entry % 2 == 0) {
            decode("", true, intArrayOf())
        } else {
            decode("", false, intArrayOf())
        }).intern()
        val exit = flowState + 45
        flowCheck = exit % 128
        if (exit % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return text
    }

    override fun invoke(): String {
        // On the first call entry is 1+67=68, which is even. After decodedText, flowCheck is 80
        // and 80+63=143 is odd, so the text is returned.
        val entry = flowState + 67
        flowCheck = entry % 128
        if (entry % 2 != 0) {
            decodedText()
            throw NullPointerException()
        }
        val text = decodedText()
        val exit = flowCheck + 63
        flowState = exit % 128
        if (exit % 2 == 0) {
            throw NullPointerException()
        }
        return text
    }

    // params: offset into the table, length, shift subtracted from each char, rotation.
    private fun decode(mask: String?, reverse: Boolean, params: IntArray): String {
        // bits has one entry per slice char. A byte of 1 adds 1 to the doubled code, and any other
        // value adds nothing.
        val bits = mask?.toByteArray(charset(""))
        synchronized(FlagHolderB.lock) {
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            // The slice must fit inside table, because arraycopy throws if offset plus length
            // passes its end.
            var chars = CharArray(length)
            System.arraycopy(table, offset, chars, 0, length)
            if (bits != null) {
                val decoded = CharArray(length)
                FlagHolderB.index = 0
                var previous = '\u0000'
                while (FlagHolderB.index < length) {
                    if (bits[FlagHolderB.index].toInt() == 1) {
                        // Each output is twice the slice char, plus the bit, minus the previous
                        // output. For example 'A' (65) with bit 1 and previous 0 gives 131, and
                        // then 70 with bit 0 gives 140-131=9.
                        decoded[FlagHolderB.index] =
                            ((chars[FlagHolderB.index].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        decoded[FlagHolderB.index] =
                            ((chars[FlagHolderB.index].code shl 1) - previous.code).toChar()
                    }
                    previous = decoded[FlagHolderB.index]
                    FlagHolderB.index++
                }
                chars = decoded
            }
            // Rotates left by rotation. With length 5 and rotation 2, "abcde" becomes "cdeab".
            // rotation must not exceed length, or split goes negative.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reversal runs after rotation, so swapping these two steps would change the output.
            if (reverse) {
                val reversed = CharArray(length)
                FlagHolderB.index = 0
                while (FlagHolderB.index < length) {
                    reversed[FlagHolderB.index] = chars[length - FlagHolderB.index - 1]
                    FlagHolderB.index++
                }
                chars = reversed
            }
            if (shift > 0) {
                FlagHolderB.index = 0
                while (FlagHolderB.index < length) {
                    // params[2] is the same value as shift, subtracted from every char once
                    // reversal is done.
                    chars[FlagHolderB.index] = (chars[FlagHolderB.index].code - params[2]).toChar()
                    FlagHolderB.index++
                }
            }
            return String(chars)
        }
    }

    private fun loadTable() {
        table = charArrayOf()
    }
}
