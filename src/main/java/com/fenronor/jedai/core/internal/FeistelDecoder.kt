/*
 * Maps a listener to its name while also running decodeChars, which undoes 16 rounds of a two-char
 * block mix keyed by k1 to k4. decodeChars works pair by pair, so its input length must be even,
 * and it returns only the first emitLen chars. invoke and listenerSize step guardA and guardB
 * modulo 128; the starting values send the first call through the first branch of listenerSize.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils

/**
 * Maps a listener to its name, decoding an obfuscated string on the way.
 */
internal object FeistelDecoder : (ForegroundStateListener) -> CharSequence {
    private var guardA = 1
    private var guardB = 0
    private var k3: Char = '\u0000'
    private var k1: Char = '\u0000'
    private var k2: Char = '\u0000'
    private var k4: Char = '\u0000'
    val lock = Any()
    var index = 0
    var left = 0
    var right = 0
    private fun initKeys() {
        k2 = '\u87E8'
        k3 = '\u9508'
        k1 = '\u528B'
        k4 = '\uB61A'
    }

    private fun decodeChars(s: String, emitLen: Int): String {
        val input = s.toCharArray()
        // FeistelStringCipher.pos is shared state, so the loop holds that cipher's lock for its
        // whole run.
        synchronized(FeistelStringCipher.lock) {
            val out = CharArray(input.size)
            var numsRaw = CharArray(2)
            FeistelStringCipher.pos = 0
            while (FeistelStringCipher.pos < input.size) {
                numsRaw[0] = input[FeistelStringCipher.pos]
                numsRaw[1] = input[FeistelStringCipher.pos + 1]
                // sum starts at 58224 and drops by 40503 each round (58224, 17721, -22782, ...);
                // only its low 16 bits matter, because every result is cut with toChar().
                var sum = 58224
                for (rnd in 0 until 16) {
                    val left = numsRaw[0]
                    // Each round updates the second char from the first, then the first from the
                    // new second, so each step needs the other's latest value.
                    val right = (numsRaw[1].code -
                            ((left.code + sum) xor
                                    ((left.code shl 4) + k1.code) xor
                                    ((left.code ushr 5) + k2.code))).toChar()
                    numsRaw[1] = right
                    val mixed = (right.code + sum) xor ((right.code shl 4) + k4.code)
                    numsRaw[0] = (left.code - (((right.code ushr 5) + k3.code) xor mixed)).toChar()
                    sum -= 40503
                }
                out[FeistelStringCipher.pos] = numsRaw[0]
                out[FeistelStringCipher.pos + 1] = numsRaw[1]
                FeistelStringCipher.pos += 2
            }
            // emitLen trims the even-length block output and must not exceed the input length.
            return String(out, 0, emitLen)
        }
    }

    override fun invoke(p1: ForegroundStateListener): CharSequence {
        val mod = 2 % 2
        val next = guardB + 97
        guardA = next % 128
        val listenerSize = listenerSize(p1)
        if (next % 2 == 0) {
            val unreachable = 70 / 0
        }

        return listenerSize
    }

    private fun listenerSize(operators: ForegroundStateListener): CharSequence {
        val base = 2
        val second = 2 % 2
        guardB = (guardA + 5) % 128

        if (guardB % 2 == 0) {
            decodeChars("", TextUtils.indexOf("", "", 0) + base).intern()
        } else {
            decodeChars("", 4 % TextUtils.indexOf("", "", 1)).intern()
        }

        // The returned text is the listener's own name, independent of the decoded string.
        val name = operators.name
        guardA = (guardB + 91) % 128

        return name
    }

    init {
        initKeys()
        // guardB starts at 118, which is even, so loading the object does not throw.
        guardB = (guardA + 117) % 128
        if (guardB % 2 != 0) {
            throw NullPointerException()
        }
    }
}
