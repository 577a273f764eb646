/*
 * Decodes a slice of a shared char table into an interned string. invoke runs decode, which calls
 * decodeChars with a source string, a reverse flag and four ints. decodeChars copies the slice,
 * optionally undoes a running-difference step driven by the input bytes, then rotates, reverses
 * and shifts it. The two phase counters are advanced on every call, and the parity of a sum
 * decides whether an exception is thrown. The loop index lives on CipherIndex and is shared, so
 * the decoding runs under that object's lock.
 */
package com.fenronor.jedai.core.internal

internal object PlaceV1Decoder : () -> String {
    private var phase = 0
    private var nextPhase = 1
    private var table: CharArray = charArrayOf()

    /**
     * With phase 0, step is 53, which is odd, so init does not throw and nextPhase becomes 53.
     */
    init {
        val step = phase + 53
        nextPhase = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    override fun invoke(): String {
        val step = phase + 39
        nextPhase = step % 128
        // decode runs before the parity check, so its counter updates happen even on the throwing
        // path. Tracing from phase 0: step is 39, which is odd; decode leaves phase at 118, and
        // next is 193, which is odd, so the value is returned.
        val result = decode()
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        val next = phase + 75
        nextPhase = next % 128
        if (next % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return result
    }

    @JvmStatic
    private fun decode(): String {
        val step = nextPhase + 79
        phase = step % 128
        val input = decodeChars("", false, intArrayOf()).intern()
        val next = phase + 29
        nextPhase = next % 128
        return input
    }

    // indices holds offset into the table, length, shift and rotation
    @JvmStatic
    private fun decodeChars(input: String?, reverse: Boolean, indices: IntArray): String {
        // ISO-8859-1 maps each char to one byte, so for chars up to 0xFF byte i lines up with char
        // i.
        val inputBytes: ByteArray? = input?.toByteArray(Charsets.ISO_8859_1)

        return synchronized(CipherIndex.lock) {
            val offset = indices[0]
            val length = indices[1]
            val shift = indices[2]
            val rotation = indices[3]
            val source = table
            var chars = CharArray(length)
            System.arraycopy(source, offset, chars, 0, length)
            if (inputBytes != null) {
                val result = CharArray(length)
                CipherIndex.index = 0
                var previous = '\u0000'
                while (CipherIndex.index < length) {
                    // Only a byte equal to 1 adds the extra one; any other value counts as 0. Each
                    // output is twice the table char plus that bit, minus the previous output. For
                    // example, table chars 50 and 60 with bytes 1 and 0 give 101, then 120 - 101 =
                    // 19.
                    if (inputBytes[CipherIndex.index] == 1.toByte()) {
                        result[CipherIndex.index] = ((chars[CipherIndex.index].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        result[CipherIndex.index] = ((chars[CipherIndex.index].code shl 1) - previous.code).toChar()
                    }
                    previous = result[CipherIndex.index]
                    CipherIndex.index++
                }
                chars = result
            }
            // Rotates left by rotation: the first rotation chars move to the end, and the rest
            // move to the front.
            if (rotation > 0) {
                val result = CharArray(length)
                System.arraycopy(chars, 0, result, 0, length)
                val split = length - rotation
                System.arraycopy(result, 0, chars, split, rotation)
                System.arraycopy(result, rotation, chars, 0, split)
            }
            if (reverse) {
                val result = CharArray(length)
                CipherIndex.index = 0
                while (CipherIndex.index < length) {
                    result[CipherIndex.index] = chars[length - CipherIndex.index - 1]
                    CipherIndex.index++
                }
                chars = result
            }
            // Runs last, after the rotation and the reversal, and lowers every char by shift.
            if (shift > 0) {
                CipherIndex.index = 0
                while (CipherIndex.index < length) {
                    chars[CipherIndex.index] = (chars[CipherIndex.index].code - shift).toChar()
                    CipherIndex.index++
                }
            }
            String(chars)
        }
    }
}
