/*
 * Registers a listener with a PlayServicesChecker when a session event arrives and unregisters one
 * when the handler stops. It also supplies an error code string rebuilt by a private
 * character-table routine. onEvent and stop each ask the ResolutionProvider for a listener on
 * every call and pass it to addListener or removeListener. Both methods return true in every case.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ErrorCodeHandler @Inject constructor(
    private val playServicesChecker: PlayServicesChecker,
    private val resolutionProvider: ResolutionProvider
) : BaseHandler() {

    override fun isEnabled() = true

    /**
     * The result is interned, so repeated calls return one shared String instance for equal
     * content.
     */
    override fun errorCode(): String = decode("", false, intArrayOf()).intern()

    override fun onEvent(event: SessionEvent): Boolean {
        playServicesChecker.addListener(resolutionProvider.resolve())
        return true
    }

    override fun stop(): Boolean {
        // Removal only matches if resolve() returns a listener equal to the one that was added in
        // onEvent.
        playServicesChecker.removeListener(resolutionProvider.resolve())
        return true
    }

    private companion object {
        /**
         * Serializes decode calls so that only one of them reads the shared decodeTable at a time.
         */
        private val decodeLock = Any()
        private var decodeTable: CharArray = charArrayOf()

        /**
         * Rebuilds a string from a slice of [decodeTable]; [params] holds start, length,
         * shift and rotation.
         */
        private fun decode(encoded: String?, reverse: Boolean, params: IntArray): String {
            // Each byte acts as a flag that adds 1 in the unpacking step below. The bytes are read
            // before the lock is taken.
            val encodedBytes = encoded?.toByteArray(charset(""))
            synchronized(decodeLock) {
                val start = params[0]
                val length = params[1]
                val shift = params[2]
                val rotation = params[3]
                var decoded = CharArray(length)
                System.arraycopy(decodeTable, start, decoded, 0, length)
                if (encodedBytes != null) {
                    val unpacked = CharArray(length)
                    var previous = '\u0000'
                    var index = 0
                    while (index < length) {
                        // Each output char is twice the table char minus the previous output char,
                        // plus one when the flag byte is 1. For example, table 'B' (66) after
                        // previous 'A' (65) gives 132-65=67 ('C'), or 68 with the flag set.
                        unpacked[index] = if (encodedBytes[index].toInt() == 1) {
                            ((decoded[index].code shl 1) + 1 - previous.code).toChar()
                        } else {
                            ((decoded[index].code shl 1) - previous.code).toChar()
                        }
                        previous = unpacked[index]
                        index++
                    }
                    decoded = unpacked
                }
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(decoded, 0, copy, 0, length)
                    // Rotates left: the copy's first rotation chars move to the end. For "abcde"
                    // with rotation 2, split is 3 and the result is "cdeab".
                    val split = length - rotation
                    System.arraycopy(copy, 0, decoded, split, rotation)
                    System.arraycopy(copy, rotation, decoded, 0, split)
                }
                if (reverse) {
                    val reversed = CharArray(length)
                    var index = 0
                    while (index < length) {
                        reversed[index] = decoded[length - index - 1]
                        index++
                    }
                    decoded = reversed
                }
                if (shift > 0) {
                    var index = 0
                    while (index < length) {
                        // params[2] holds the same value as shift, so each char code drops by
                        // shift.
                        decoded[index] = (decoded[index].code - params[2]).toChar()
                        index++
                    }
                }
                return String(decoded)
            }
        }
    }
}
