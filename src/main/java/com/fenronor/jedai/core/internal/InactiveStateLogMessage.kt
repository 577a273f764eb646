/*
 * Produces a log message on each invoke by reversing the encoded input and mapping each code
 * through table, then subtracting shift. decodeValue passes an offset built from a constant and a
 * TextUtils.indexOf result. The input is encoded with ISO-8859-1, and a byte, char or int branch
 * is chosen by the fromBytes and fromChars flags. The loop index and length are fields of
 * TableCipherState and are used only while holding its lock, which ActiveRequestLogMessage uses as
 * well, so the two decoders never run at the same time.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils

// Supplies an encoded log message, decoded through a character table on each call.
internal object InactiveStateLogMessage : () -> String {
    private var shift = 0
    private var table = CharArray(0)
    private var counter = 1
    private var fromBytes = false
    private var fromChars = false
    private var counterB = 0

    init {
        // shift is subtracted from every character taken from table, in all three branches.
        shift = 22
        fromChars = true
        table = CharArray(0)
        fromBytes = true
        counterB = (counter + 25) % 128
        val parity = counterB % 2
    }

    private fun decodeValue(): String {
        counter = (counterB + 67) % 128
        val value = decode(null, "", null, 126 - TextUtils.indexOf("", '0', 0, 0)).intern()
        val next = counter + 1
        counterB = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return value
    }

    override fun invoke(): String {
        val next = counter + 41
        counterB = next % 128
        if (next % 2 != 0) {
            decodeValue()
            throw NullPointerException()
        }
        return decodeValue()
    }

    private fun decode(codes: IntArray?, encoded: String?, encodedChars: String?, offset: Int): String {
        val chars = encodedChars?.toCharArray()
        // ISO-8859-1 maps each character up to U+00FF to one byte, so the byte count equals the
        // string length; those bytes are signed, so characters above 0x7F become negative before
        // offset is added.
        val bytes = encoded?.toByteArray(Charsets.ISO_8859_1)
        return synchronized(TableCipherState.lock) {
            val lookup = table
            val delta = shift
            // fromBytes is tested first, so when both flags are true the char and int inputs are
            // not read.
            if (fromBytes) {
                TableCipherState.length = bytes!!.size
                val result = CharArray(TableCipherState.length)
                TableCipherState.index = 0
                while (TableCipherState.index < TableCipherState.length) {
                    // Output position i takes input position length - 1 - i, so a two-byte input
                    // comes out with its two characters swapped after lookup.
                    result[TableCipherState.index] =
                        (lookup[bytes[TableCipherState.length - 1 - TableCipherState.index] + offset].code - delta).toChar()
                    TableCipherState.index++
                }
                String(result)
            } else if (fromChars) {
                TableCipherState.length = chars!!.size
                val result = CharArray(TableCipherState.length)
                TableCipherState.index = 0
                while (TableCipherState.index < TableCipherState.length) {
                    result[TableCipherState.index] =
                        (lookup[chars[TableCipherState.length - 1 - TableCipherState.index].code - offset].code - delta).toChar()
                    TableCipherState.index++
                }
                String(result)
            } else {
                TableCipherState.length = codes!!.size
                val result = CharArray(TableCipherState.length)
                TableCipherState.index = 0
                while (TableCipherState.index < TableCipherState.length) {
                    result[TableCipherState.index] =
                        (lookup[codes[TableCipherState.length - 1 - TableCipherState.index] - offset].code - delta).toChar()
                    TableCipherState.index++
                }
                String(result)
            }
        }
    }

}
