/*
 * Splits a payload into lines and each line into a key and a value, returning them as a map.
 * decodeKey builds both separator strings from slices of keyChars.
 */
package com.fenronor.jedai.core.internal

/**
 * The source table: decodeKey copies a slice of it selected by config.
 */
private val keyChars = charArrayOf('>', 'Q')

private fun parse(payload: String): Map<String, String> {
    val lines = payload.split(decodeKey("", false, intArrayOf()).intern())
    val kvs = lines.map {
        it.split(decodeKey("", false, intArrayOf()).intern())
    }
    // A later line with the same key overwrites an earlier one. A line without the separator
    // yields one part, so it[1] throws IndexOutOfBoundsException.
    return kvs.associate { it[0] to it[1] }
}

// Decodes an obfuscated string constant from the character table.
private fun decodeKey(input: String?, reverse: Boolean, config: IntArray): String {
    // A null input skips the byte step. ISO_8859_1 gives exactly one byte per char.
    val bytes = input?.toByteArray(Charsets.ISO_8859_1)

    synchronized(CharDecoderState.lock) {
        // config holds the table offset, length, amount subtracted from each char, and left
        // rotation count, in that order.
        val b = config[0]
        val len = config[1]
        val d = config[2]
        val a = config[3]
        var result = CharArray(len)
        System.arraycopy(keyChars, b, result, 0, len)
        bytes?.let {
            val buffer = CharArray(len)
            CharDecoderState.index = 0
            var prev = 0.toChar()
            while (CharDecoderState.index < len) {
                // Each char becomes twice the table char plus the byte flag minus the previous
                // output char; for example, code 40, flag 1 and previous 0 give 81.
                buffer[CharDecoderState.index] = if (bytes[CharDecoderState.index].toInt() == 1) {
                    (((result[CharDecoderState.index].code shl 1) + 1) - prev.code).toChar()
                } else {
                    ((result[CharDecoderState.index].code shl 1) - prev.code).toChar()
                }
                prev = buffer[CharDecoderState.index]
                CharDecoderState.index++
            }
            result = buffer
        }
        // Rotates left by a: with len 5 and a 2, "abcde" becomes "cdeab".
        if (a > 0) {
            val buffer = CharArray(len)
            System.arraycopy(result, 0, buffer, 0, len)
            val shift = len - a
            System.arraycopy(buffer, 0, result, shift, a)
            System.arraycopy(buffer, a, result, 0, shift)
        }
        if (reverse) {
            val buffer = CharArray(len)
            CharDecoderState.index = 0
            while (CharDecoderState.index < len) {
                buffer[CharDecoderState.index] = result[len - CharDecoderState.index - 1]
                CharDecoderState.index++
            }
            result = buffer
        }
        if (d > 0) {
            CharDecoderState.index = 0
            while (CharDecoderState.index < len) {
                result[CharDecoderState.index] = (result[CharDecoderState.index] - config[2])
                CharDecoderState.index++
            }
        }
        return String(result)
    }
}
