/*
 * Builds a string by shifting each char of a source string, rotating the result and reversing it,
 * and returns it interned through invoke(). The three int fields act as phase counters kept in
 * 0..127, and init, invoke and decode each advance them; the parity of a sum decides whether an
 * exception is thrown. decode picks the shift, rotation and length from process and
 * view-configuration values, then calls transform. transform works on the shared index fields of
 * CharShiftDecoder, so it holds that object's lock.
 */
package com.fenronor.jedai.core.internal

import android.os.Process
import android.text.TextUtils
import android.view.ViewConfiguration

internal object ClearVersionDecoder :
    () -> String {
    private var nextPhase = 0
    private var key = 3
    /**
     * Starting from nextPhase 0, init computes 91, which is odd, so it does not throw and sets
     * phase to 91.
     */
    private var phase = 1

    init {
        val step = nextPhase + 91
        phase = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    private fun decode(): String {
        val step = nextPhase + 49
        phase = step % 128
        val shift: Int
        val rotation: Int
        val len: Int
        // An even step takes the first set of formulas and an odd one the second. For example, a
        // pid below 4194304 shifted right by 22 gives 0, so the shift is 96.
        if (step % 2 == 0) {
            shift = 99 ushr (Process.myPid() % 127)
            rotation = 27 shr (ViewConfiguration.getKeyRepeatDelay() % 91)
            len = 45 ushr TextUtils.indexOf("", "", 1)
        } else {
            shift = (Process.myPid() shr 22) + 96
            rotation = 58 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
            len = TextUtils.indexOf("", "", 0) + 68
        }
        return this.transform(
            "",
            shift,
            rotation,
            true,
            len
        ).intern()
    }

    /**
     * With phase 91 after init, step is 184, which is even, so the decoded value is returned. Then
     * nextPhase is 56, and phase ends at (56 + 113) % 128 = 41.
     */
    override fun invoke(): String {
        val step = phase + 93
        nextPhase = step % 128
        if (step % 2 != 0) {
            decode()
            throw NullPointerException()
        }
        val result = decode()
        val next = nextPhase + 113
        phase = next % 128
        return result
    }

    /**
     * Each char becomes its code plus shift minus key; for example, 'A' (65) with shift 96 and key
     * 3 gives 158.
     */
    private fun transform(input: String, shift: Int, rotation: Int, reverse: Boolean, len: Int): String {
        val inputMapped = input.toCharArray()

        // The index and current fields live on CharShiftDecoder and are shared, so the whole pass
        // must run under its lock.
        return synchronized(CharShiftDecoder.lock) {

            var result = CharArray(len)

            CharShiftDecoder.index = 0

            while (CharShiftDecoder.index < len) {
                CharShiftDecoder.current = inputMapped[CharShiftDecoder.index]
                result[CharShiftDecoder.index] = (CharShiftDecoder.current.code + shift).toChar()
                result[CharShiftDecoder.index] = result[CharShiftDecoder.index] - key
                CharShiftDecoder.index++
            }

            if (rotation > 0) {
                CharShiftDecoder.shift = rotation
                val temp = CharArray(len)
                System.arraycopy(result, 0, temp, 0, len)
                // Together with the next copy, this rotates left by rotation chars; for example,
                // "abcde" rotated by 2 becomes "cdeab".
                System.arraycopy(temp, 0, result, len - CharShiftDecoder.shift, CharShiftDecoder.shift)
                System.arraycopy(temp, CharShiftDecoder.shift, result, 0, len - CharShiftDecoder.shift)
            }
            if (reverse) {
                val temp = CharArray(len)
                CharShiftDecoder.index = 0
                while (CharShiftDecoder.index < len) {
                    temp[CharShiftDecoder.index] = result[len - CharShiftDecoder.index - 1]
                    CharShiftDecoder.index++
                }
                result = temp
            }
            String(result)
        }
    }
}
