/*
 * Singleton zero-argument function that produces a string by XOR-decoding a char sequence. invoke
 * calls buildText, which derives a step from AudioTrack.getMinVolume and runs decodeXor under
 * FlagHolderA.lock. The key is set in init, so it is in place before any decode. The two counters
 * are stepped modulo 128 on every call, and the parity of their sums decides whether a call
 * returns or throws.
 */
package com.fenronor.jedai.core.internal

import android.media.AudioTrack

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object LongXorLambda : Lambda<String>(0), Function0<String> {

    override fun invoke(): String {
        val i = counterA + 33
        counterB = i % 128
        if (i % 2 != 0) {
            buildText()
            throw NullPointerException()
        }
        val result = buildText()
        val j = counterA + 3
        counterB = j % 128
        return result
    }

    private var counterA = 1
    private var key: Long = 0
    private var counterB = 0

    init {
        initKey()
        val check = counterB + 91
        counterA = check % 128
    }

    private fun buildText(): String {
        val i = counterA + 41
        counterB = i % 128
        val minVolume = AudioTrack.getMinVolume()
        // getMinVolume is reduced to its sign (1, 0 or -1) before 43093 is added, so a minimum
        // volume of 0.0f gives a step of 43093.
        val s = decodeXor(
            "",
            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 43093
        ).intern()
        val j = counterB + 11
        counterA = j % 128
        if (j % 2 == 0) {
            throw NullPointerException()
        }
        return s
    }

    // XORs each char with its position times the step and with the key.
    private fun decodeXor(p1: String, step: Int): String = synchronized(FlagHolderA.lock) {
        val data = p1.toCharArray()
        FlagHolderA.step = step
        val result = CharArray(data.size)
        FlagHolderA.index = 0
        while (FlagHolderA.index < data.size) {
            // toInt().toChar() keeps only the low 16 bits, so only the key's low 16 bits affect
            // each char. At index 0 the char is XORed with the key alone.
            val value = (data[FlagHolderA.index].code xor (FlagHolderA.index * FlagHolderA.step)).toLong() xor key
            result[FlagHolderA.index] = value.toInt().toChar()
            FlagHolderA.index++
        }
        String(result)
    }

    private fun initKey() {
        key = -5639961271011599206L
    }
}
