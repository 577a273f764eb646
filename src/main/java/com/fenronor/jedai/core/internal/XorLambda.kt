/*
 * Singleton zero-argument function that XOR-decodes a slice of a char array. invoke calls
 * buildText, which derives a mask, a length and a start offset from ViewConfiguration timeouts and
 * calls xorDecode under FlagHolderD.lock. initXor sets key and data in init, so both are in place
 * before any decode. counterA and counterB are advanced modulo 128 on each call.
 */
package com.fenronor.jedai.core.internal

import android.view.ViewConfiguration

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object XorLambda : Lambda<String>(0), Function0<String> {

    override fun invoke(): String {
        val i = counterA + 121
        counterB = i % 128
        val s = buildText()
        val j = counterB + 79
        counterA = j % 128
        if (j % 2 == 0) {
            73 / 0
        }
        return s
    }

    private var counterB: Int = 0
    private var key: Long = 0
    private var counterA = 1
    private var data: CharArray = CharArray(0)

    init {
        initXor()
        val i = counterB + 89
        counterA = i % 128
    }

    private fun buildText(): String {
        val i = counterA + 75
        counterB = i % 128
        // For any timeout below 65536, shr 16 gives 0. The mask is then char 47302, the length 32
        // and the offset 0.
        val s = xorDecode(
            (47302 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar(),
            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 32,
            ViewConfiguration.getTapTimeout() shr 16
        ).intern()
        val j = counterB + 1
        counterA = j % 128
        if (j % 2 == 0) {
            throw NullPointerException()
        }
        return s
    }

    // XORs each char with its position times the key and with the mask.
    private fun xorDecode(mask: Char, len: Int, offset: Int): String = synchronized(FlagHolderD.lock) {
        val out = CharArray(len)
        FlagHolderD.index = 0
        while (FlagHolderD.index < len) {
            // data must hold at least len + offset chars. Only the low 16 bits of the combined
            // value survive the final toChar, and at index 0 the product with key is 0, so the
            // char is XORed with the mask alone.
            out[FlagHolderD.index] = (data[FlagHolderD.index + offset].code.toLong()
                    xor (FlagHolderD.index * key)
                    xor mask.code.toLong()).toInt().toChar()
            FlagHolderD.index++
        }
        String(out)
    }

    private fun initXor() {
        key = -5418853971116769751L
        data = CharArray(0)
    }
}
