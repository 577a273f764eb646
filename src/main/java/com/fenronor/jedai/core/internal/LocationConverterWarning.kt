/*
 * Supplies a warning text through a no-argument function, and each invoke builds the message
 * again. The build reads the platform scroll friction, reduces it to a sign and passes that sign
 * plus 126 as the shift for decode. Decode reverses its input and maps each code through the
 * lookup table, subtracting OFFSET from each result.
 */
package com.fenronor.jedai.core.internal

import android.view.ViewConfiguration

internal object LocationConverterWarning : () -> String {

    private const val OFFSET = 35
    private const val DECODE_BYTES = true
    private const val DECODE_CHARS = true
    private val table: CharArray = charArrayOf()

    private fun buildMessage(): String {
        val scrollFriction = ViewConfiguration.getScrollFriction()
        // The sign is 1, 0 or -1, so the shift is 127, 126 or 125; for example, a positive
        // friction gives 127.
        val sign = if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1
        // intern makes equal results share one pooled String instance.
        return decode(null, "", null, sign + 126).intern()
    }

    // Walks the input backwards and maps each code through the lookup table
    private fun decode(codes: IntArray?, bytesText: String?, charsText: String?, shift: Int): String {
        val chars = charsText?.toCharArray()
        val bytes = bytesText?.toByteArray(Charsets.ISO_8859_1)
        if (DECODE_BYTES) {
            val source = bytes!!
            val size = source.size
            // Output index 0 takes the last source byte, and Kotlin bytes are signed, so values
            // above 127 arrive negative before the shift is added.
            return String(CharArray(size) { index -> table[source[size - 1 - index] + shift] - OFFSET })
        }
        if (DECODE_CHARS) {
            val source = chars!!
            val size = source.size
            return String(CharArray(size) { index -> table[source[size - 1 - index].code - shift] - OFFSET })
        }
        val source = codes!!
        val size = source.size
        return String(CharArray(size) { index -> table[source[size - 1 - index] - shift] - OFFSET })
    }

    override fun invoke(): String = buildMessage()
}
