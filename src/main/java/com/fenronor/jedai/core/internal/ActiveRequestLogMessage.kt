/*
 * Produces a log message string when invoke is called: invoke steps two small counters,
 * decodeValue picks an offset from the parity of one counter and a ViewConfiguration touch-slop
 * value, and decode maps the encoded input through table. Decoding reads the input back to front,
 * uses each code plus or minus offset as an index into table, and subtracts shift from the
 * character found there. The loop keeps its index and length in fields of TableCipherState while
 * holding that object's lock, so concurrent calls run one at a time. ForegroundServiceManagerImpl
 * passes the object to its logger as a () -> String.
 */
package com.fenronor.jedai.core.internal

import android.view.ViewConfiguration

// Supplies an encoded log message, decoded through a character table on each call.
internal object ActiveRequestLogMessage : () -> String {
    private var fromBytes = false
    private var counter = 1
    /**
     * Every decode branch indexes this array with the adjusted input code, so each adjusted code
     * must fall inside its bounds.
     */
    private var table = CharArray(0)
    private var fromChars = false
    private var shift = 0
    private var counterB = 0

    init {
        shift = 7
        fromChars = true
        table = CharArray(0)
        fromBytes = true
        // Every counter update takes its sum modulo 128, so both counters stay in 0..127; with
        // counter at 1, counterB starts at 48.
        counterB = (counter + 47) % 128
        val parity = counterB % 2
    }

    private fun decodeValue(): String {
        val next = counter + 43
        counterB = next % 128
        // The parity of counter + 43 selects the offset expression; for example, counter 2 gives
        // 45, which is odd, so the first branch runs.
        return (if (next % 2 != 0) {
            decode(null, "", null, 16 % (ViewConfiguration.getTouchSlop() % 122))
        } else {
            decode(null, "", null, 127 - (ViewConfiguration.getTouchSlop() shr 8))
        }).intern()
    }

    override fun invoke(): String {
        // decodeValue reads counter and then writes counterB, so the order of these three steps
        // decides which offset branch each call takes.
        counter = (counterB + 119) % 128
        val value = decodeValue()
        counter = (counterB + 103) % 128
        return value
    }

    private fun decode(codes: IntArray?, encoded: String?, encodedChars: String?, offset: Int): String {
        val chars = encodedChars?.toCharArray()
        val bytes = encoded?.toByteArray(charset(""))
        // TableCipherState's index and length are shared scratch fields, so they are written only
        // while this lock is held.
        return synchronized(TableCipherState.lock) {
            val lookup = table
            val delta = shift
            // fromBytes is tested first, so when both flags are true the byte branch runs and the
            // chars and codes inputs are not read.
            if (fromBytes) {
                TableCipherState.length = bytes!!.size
                val result = CharArray(TableCipherState.length)
                TableCipherState.index = 0
                while (TableCipherState.index < TableCipherState.length) {
                    // Output position i takes input position length - 1 - i; with three bytes,
                    // result[0] comes from bytes[2] and result[2] from bytes[0].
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
