/*
 * Binds TraceValue to TraceValueImpl as a Dagger singleton by casting the injected instance. The
 * provider advances two shared counters and throws when a resulting sum is odd. A private decoder
 * xors each char with its index times a seed and with stringKey, under a shared lock.
 */
package com.fenronor.jedai.core.internal

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class TraceModule {
    companion object {
        // Counters driving the opaque branches below
        private var primaryCounter = 1
        private var secondaryCounter = 0

        private var stringKey = -8138655522374105445L
    }

    @Provides
    @Singleton
    fun provideTrace(impl: TraceValueImpl): TraceValue {
        val zero = 2 % 2
        primaryCounter = (secondaryCounter + 101) % 128
        val parity = (secondaryCounter + 101) % 2
        val trace = impl as TraceValue
        // Worked from the initial state (primary 1, secondary 0): primary becomes 101 and
        // secondary becomes (101 + 19) % 128 = 120. Because 120 is even, the division by zero
        // below is skipped. The cast above throws ClassCastException for an impl that does not
        // implement TraceValue.
        secondaryCounter = (primaryCounter + 19) % 128
        if ((primaryCounter + 19) % 2 != 0) {
            val index: Int = 46 / 0
        }
        return trace
    }

    // XOR decoder: each char is mixed with its index times the seed and with stringKey
    private fun decodeString(input: String, seed: Int): String {
        val xorKey = seed
        val enc = input.toCharArray()
        synchronized(StringDecoderState.lock) {
            // key and index live in the shared StringDecoderState, so the lock keeps concurrent
            // decodes from overwriting them.
            StringDecoderState.key = xorKey
            val buf = CharArray(enc.size)
            StringDecoderState.index = 0
            while (StringDecoderState.index < enc.size) {
                // index * key is an Int product, so it can wrap before it is widened to Long. The
                // low 16 bits of the xor become the char, and at index 0 only stringKey changes
                // it.
                buf[StringDecoderState.index] = (enc[StringDecoderState.index].code.toLong() xor (StringDecoderState.index * StringDecoderState.key).toLong() xor stringKey).toInt().toChar()
                StringDecoderState.index++
            }
            return String(buf)
        }
    }
}
