/*
 * Builds an interned string by mapping each source element through a char table and subtracting
 * key, reading the source from its last element to its first. invoke calls decode, which passes a
 * byte source and a shift of 127 to decodeWith. The fromBytes and fromChars flags choose whether
 * bytes, chars or ints index the table. The phase counters advance on every call, and an exception
 * is thrown when a sum has a certain parity. The position and length live on CharDecoder and are
 * shared, so decoding runs under that object's lock.
 */
package com.fenronor.jedai.core.internal

import android.view.View

internal object Size1Decoder : () -> String {
    private var key = 249
    private var fromChars = true
    private var table: CharArray = charArrayOf()
    private var fromBytes = true
    private var phase = 1
    private var nextPhase = 0

    /**
     * With phase 1, step is 6, which is even, so init does not throw and nextPhase becomes 6.
     */
    init {
        val step = phase + 5
        nextPhase = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Tracing from phase 1: nextPhase becomes 88; decode computes 159, which is odd, so it
     * returns; phase ends at 113.
     */
    override fun invoke(): String {
        val step = phase + 87
        nextPhase = step % 128
        val result = decode()
        val next = nextPhase + 25
        phase = next % 128
        return result
    }

    private fun decode(): String {
        val step = nextPhase + 25
        phase = step % 128
        val result = decodeWith(
            null,
            "",
            null,
            shift = View.MeasureSpec.getMode(0) + 127
        ).intern()
        val next = nextPhase + 71
        phase = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    // Each output char is looked up in the table, reading the source from its end
    private fun decodeWith(
        indices: IntArray?,
        input: String?,
        chars: String?,
        shift: Int
    ): String {
        val inChars = chars?.toCharArray()
        val inBytes = input?.toByteArray(Charsets.ISO_8859_1)

        synchronized(CharDecoder.lock) {
            // The table, key and flag are read into locals once the lock is held, and each branch
            // then uses those locals.
            val table = table
            val key = key
            val fromBytes = fromBytes
            return if (fromBytes) {
                CharDecoder.length = inBytes!!.size
                val result = CharArray(CharDecoder.length)
                CharDecoder.pos = 0
                while (CharDecoder.pos < CharDecoder.length) {
                    result[CharDecoder.pos] =
                        (table[inBytes[CharDecoder.length - 1 - CharDecoder.pos] + shift].code - key).toChar()
                    CharDecoder.pos++
                }
                String(result)
            } else {
                if (fromChars) {
                    CharDecoder.length = inChars!!.size
                    val result = CharArray(CharDecoder.length)
                    CharDecoder.pos = 0
                    while (CharDecoder.pos < CharDecoder.length) {
                        result[CharDecoder.pos] =
                            (table[inChars[CharDecoder.length - 1 - CharDecoder.pos].code - shift].code - key).toChar()
                        CharDecoder.pos++
                    }
                    String(result)
                } else {
                    CharDecoder.length = indices!!.size
                    val result = CharArray(CharDecoder.length)
                    CharDecoder.pos = 0
                    while (CharDecoder.pos < CharDecoder.length) {
                        result[CharDecoder.pos] =
                            (table[indices[CharDecoder.length - 1 - CharDecoder.pos] - shift].code - key).toChar()
                        CharDecoder.pos++
                    }
                    String(result)
                }
            }
        }
    }
}
