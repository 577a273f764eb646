/*
 * Persists geofence visit events. An incoming event goes from onEventReceived to storeVisits,
 * which converts it with the injected VisitMapper and saves the result through VisitRepository.
 * The companion holds counters stateA and stateB, which both methods update modulo 128 around that
 * work. It also holds the tables and locked state used by a decoder that walks those tables.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject

class GeofenceVisit @Inject constructor(
    private val visitRepository: VisitRepository,
    private val visitMapper: VisitMapper
) : EventReceiver {

    companion object {
        private var shortData: ShortArray? = null
        private var stateA = 1
        private var stateB = 0
        private var keyOffset = 13545306
        private var byteData: ByteArray? = kotlin.ByteArray(0)
        private var indexBase = -462525959
        private var seedValue = 121

        // Decodes an encoded string from the static byte or short tables.
        private fun decodeString(offset: Int, count: Int, key: Byte, base: Int, shift: Short): String {
            // The lock is needed because the cursor, key and previous-character fields live in
            // shared CharHolder state, so two decodes running at once would corrupt each other's
            // output.
            return synchronized(CharHolder.lock) {
                val builder = StringBuilder()
                val seed = seedValue
                var n = count + seed
                var adj = 0
                // When count plus seedValue equals -1, the real length is read from the table
                // entry at indexBase + offset, and adj records that this entry was used up.
                if (n == -1) {
                    adj = 1
                }
                if (adj != 0) {
                    val bytes = byteData
                    n = if (bytes != null) {
                        (bytes[indexBase + offset] + seed).toByte().toInt()
                    } else {
                        (shortData!![indexBase + offset] + seed).toShort().toInt()
                    }
                }
                if (n > 0) {
                    // The cursor starts at the end of the run and is decremented after each read,
                    // so table entries are consumed in reverse order.
                    CharHolder.pos = offset + n - 2 + indexBase + adj
                    CharHolder.key = key.toInt()
                    // Only the first character comes from base plus keyOffset rather than from the
                    // table; each later character is the previous one plus the transformed table
                    // entry.
                    CharHolder.current = (base + keyOffset).toChar()
                    builder.append(CharHolder.current)
                    CharHolder.previous = CharHolder.current
                    CharHolder.charCount = 1
                    while (CharHolder.charCount < n) {
                        val bytes = byteData
                        // byteData is read whenever it is non-null, and shortData only when it is
                        // null; the same choice is made for the length lookup above.
                        if (bytes != null) {
                            val rawByte = bytes[CharHolder.pos]
                            CharHolder.pos--
                            CharHolder.current = (CharHolder.previous.code +
                                ((rawByte + shift).toByte().toInt() xor CharHolder.key.toInt())).toChar()
                        } else {
                            val rawShort = shortData!![CharHolder.pos]
                            CharHolder.pos--
                            CharHolder.current = (CharHolder.previous.code +
                                ((rawShort + shift).toShort().toInt() xor CharHolder.key.toInt())).toChar()
                        }
                        builder.append(CharHolder.current)
                        CharHolder.previous = CharHolder.current
                        CharHolder.charCount++
                    }
                }
                // If n is zero or negative, nothing is appended and the result is an empty string.
                builder.toString()
            }
        }
    }

    /**
     * Entry point for received events; the visit is mapped and saved before this method returns.
     */
    override fun onEventReceived(file: ReceivedEvent) {
        val i = 2 % 2
        val step = stateA + 99
        stateB = step % 128
        val parity = step % 2
        storeVisits(file)
        val nextStep = stateB + 41
        stateA = nextStep % 128
        if (nextStep % 2 != 0) {
            return
        }
        throw NullPointerException()
    }

    /**
     * Any exception thrown by the mapper or the repository propagates to onEventReceived, and
     * nothing is saved in that case.
     */
    private fun storeVisits(file: ReceivedEvent) {
        val i = 2 % 2
        val step = stateA + 61
        stateB = step % 128
        val parity = step % 2
        visitRepository.save(visitMapper.map(file))
        val nextStep = stateA + 61
        stateB = nextStep % 128
        if (nextStep % 2 != 0) {
            val trap = 12 / 0
        }
    }
}
