/*
 * Formats a ForegroundServiceState.Idle as one CharSequence: prefix, joined parts and suffix,
 * separated by colons. The separator used to join the parts comes from decodeTable, which reads
 * characters from charTable in reverse input order. It holds the CharTableCipher lock because its
 * loop counters live there.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils

internal object IdleDescriber : (ForegroundServiceState.Idle) -> CharSequence {
    private val tableBase = 109
    private val readChars = true
    private val charTable = charArrayOf()
    private val readBytes = true

    /**
     * setSeparator is a getter, so the separator is rebuilt through decodeTable on every call.
     */
    override fun invoke(idle: ForegroundServiceState.Idle) = with(idle) {
        "${(prefix())}:${(parts().joinToString(setSeparator))}:${(suffix())}"
    }

    private val setSeparator get() = decodeTable(null, "", null, TextUtils.lastIndexOf("", '0') + 128).intern()

    // Decodes an obfuscated string literal by reversing its input and mapping each entry through the character table.
    private fun decodeTable(codes: IntArray?, encodedBytes: String?, encodedChars: String?, shift: Int): String {
        val chars = encodedChars?.toCharArray()
        val bytes = encodedBytes?.toByteArray(charset("ISO-8859-1"))
        // The shared index and length fields in CharTableCipher make the lock necessary for every
        // branch.
        synchronized(CharTableCipher.lock) {
            val table = charTable
            val base = tableBase
            // The first enabled branch returns. It reads encodedBytes as ISO-8859-1 from the last
            // byte backwards, adds shift to each byte to index charTable, and subtracts tableBase
            // from the chosen char.
            if (readBytes) {
                CharTableCipher.length = bytes!!.size
                val decoded = CharArray(CharTableCipher.length)
                CharTableCipher.index = 0
                while (CharTableCipher.index < CharTableCipher.length) {
                    decoded[CharTableCipher.index] = table[bytes[CharTableCipher.length - 1 - CharTableCipher.index] + shift] - base
                    CharTableCipher.index++
                }
                return String(decoded)
            }
            if (readChars) {
                CharTableCipher.length = chars!!.size
                val decoded = CharArray(CharTableCipher.length)
                CharTableCipher.index = 0
                while (CharTableCipher.index < CharTableCipher.length) {
                    decoded[CharTableCipher.index] = table[chars[CharTableCipher.length - 1 - CharTableCipher.index].code - shift] - base
                    CharTableCipher.index++
                }
                return String(decoded)
            }
            CharTableCipher.length = codes!!.size
            val decoded = CharArray(CharTableCipher.length)
            CharTableCipher.index = 0
            while (CharTableCipher.index < CharTableCipher.length) {
                decoded[CharTableCipher.index] = table[codes[CharTableCipher.length - 1 - CharTableCipher.index] - shift] - base
                CharTableCipher.index++
            }
            return String(decoded)
        }
    }
}
