/*
 * Supplies a label string on demand. invoke calls label, which decodes a stored string with the
 * 64-bit key that initKey sets while the object initialises. Decoding moves CharShuffler's shared
 * index and offset fields, so it holds CharShuffler.lock throughout.
 */
package com.fenronor.jedai.core.service

import android.view.View
import com.fenronor.jedai.core.internal.CharShuffler

internal object ForegroundServiceLabelProvider : () -> String {

    // Counters of the obfuscated control flow
    private var flowState = 1
    private var key = 0L
    private var flowStep = 0

    init {
        initKey()
        // flowState starts at 1, so step is 110 and even; the division is skipped and
        // initialisation completes.
        val step = flowState + 109
        flowStep = step % 128
        if (step % 2 != 0) {
            val trap = 91 / 0
        }
    }

    private fun label(): String {
        val base = 2 % 2
        val step = flowState + 103
        flowStep = step % 128
        return decode(
            "",
            if (step % 2 != 0) View.combineMeasuredStates(0, 1) else View.combineMeasuredStates(0, 0)
        ).intern()
    }

    override fun invoke(): String {
        val base = 2 % 2
        val step = flowStep + 27
        flowState = step % 128
        // On the first call flowStep is 110, so step is 137 and odd, and label runs once. Its seed
        // comes from combineMeasuredStates, which ORs its two arguments, giving 0 or 1.
        if (step % 2 == 0) {
            label()
            throw NullPointerException()
        }
        val text = label()
        val next = flowStep + 53
        flowState = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return text
    }

    // Undoes the key-based XOR over the buffer; the first four chars are the seed
    private fun decode(str: String?, seed: Int): String {
        val chars = str?.toCharArray()
        return synchronized(CharShuffler.lock) {
            val buffer = CharShuffler.shuffle(key, chars, seed)
            CharShuffler.index = 4
            // Chars 0 to 3 are never written, so each later char is XORed with an unchanged prefix
            // char. At index 6 the mask is buffer[2] xor 2 * key, and only its low 16 bits are
            // kept.
            while (CharShuffler.index < buffer.size) {
                CharShuffler.offset = CharShuffler.index - 4
                buffer[CharShuffler.index] = (buffer[CharShuffler.index].code.toLong()
                        xor buffer[CharShuffler.index % 4].code.toLong()
                        xor CharShuffler.offset * key).toInt().toChar()
                CharShuffler.index++
            }
            String(buffer, 4, buffer.size - 4)
        }
    }

    internal fun initKey() {
        key = 6312077631788890460L
    }
}
