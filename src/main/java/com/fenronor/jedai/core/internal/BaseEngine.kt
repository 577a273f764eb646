/*
 * Adds a final availability check on top of EngineCore. The constructor passes the clock up as an
 * EngineComponent. statsSink casts currentComponent() to LocationProviderCheck and returns its
 * isAvailable() result. decode undoes a keyed 16-round mix applied to pairs of chars.
 */
package com.fenronor.jedai.core.internal

abstract class BaseEngine(
    clock: LocationProviderCheck,
    config: ConfigSource,
    logger: Logging.Logger,
) : EngineCore(clock as EngineComponent, config, logger) {

    /**
     * Final, so subclasses such as DefaultEngine cannot replace it. It throws ClassCastException
     * if currentComponent() returns an object that is not a LocationProviderCheck.
     */
    final override fun statsSink(): Boolean {
        val m1 = opCount + 67
        opState = m1 % 128
        val m2 = m1 % 2
        val version = (currentComponent() as LocationProviderCheck).isAvailable()
        val m3 = opCount + 29
        opState = m3 % 128
        if (m3 % 2 != 0) {
            throw NullPointerException()
        }
        return version
    }

    // Decodes an obfuscated string by running two-char blocks through 16 rounds with the keys below.
    private fun decode(encoded: String?, length: Int): String {
        val input = encoded?.toCharArray()
        // Input is read two chars at a time, so an odd-length input throws at index+1 on its last
        // char. Only the first length chars of the output are returned.
        synchronized(BlockDecoder.lock) {
            val output = CharArray(input!!.size)
            BlockDecoder.index = 0
            val block = CharArray(2)
            while (BlockDecoder.index < input.size) {
                block[0] = input[BlockDecoder.index]
                block[1] = input[BlockDecoder.index + 1]
                var sum = 58224
                // Each round updates block[1] from block[0], then updates block[0] from the new
                // block[1]. sum starts at 58224 and falls by 40503 per round. toChar cuts the Int
                // arithmetic down to 16 bits.
                repeat(16) {
                    val high = block[1].code
                    val low = block[0].code
                    val newHigh = (high - ((low + sum) xor ((low shl 4) + key0.code) xor ((low ushr 5) + key1.code))).toChar()
                    block[1] = newHigh
                    val mixed = (newHigh.code + sum) xor ((newHigh.code shl 4) + key2.code)
                    block[0] = (low - (((newHigh.code ushr 5) + key3.code) xor mixed)).toChar()
                    sum -= 40503
                }
                output[BlockDecoder.index] = block[0]
                output[BlockDecoder.index + 1] = block[1]
                BlockDecoder.index += 2
            }
            return String(output, 0, length)
        }
    }

    /**
     * Keys used in decode's rounds, plus the counters that statsSink advances, shared by all
     * instances.
     */
    private companion object {
        private val key0 = '\u8fd5'
        private val key1 = '\u6a2a'
        private val key2 = '\u6b3f'
        private val key3 = '\u518e'
        private var opCount = 1
        private var opState = 0
    }
}
