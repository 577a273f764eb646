/*
 * SnapshotEventMapper turns a SnapshotSource.Snapshot into an EventRecord. The record copies the
 * snapshot info's name, type, label and detail and adds the current time in both UTC and local
 * form, taken from the injected SystemTime. mapFrom hands the work to toEvents. Along the way both
 * methods update the shared companion counters counterB and stateB, but the counters have no
 * effect on the returned record. The companion also holds a private decoder that mixes a four-slot
 * key and state per character.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.core.common.SystemTime

class SnapshotEventMapper(private val clock: SystemTime) : Mapper<SnapshotSource.Snapshot, EventRecord> {

    companion object {
        private var mixOffset = 0L
        private var counterB = 1
        private var stateB = 0
        private var mixKeys = '\u571b'
        private var mixSeed = 0

        // Decodes an encoded literal with a rolling key and state.
        private fun decodeMixed(source: String?, keySource: String?, shift: Int, stateSource: String?, mask: Char): String {
            val cs = stateSource?.toCharArray()
            val cs2 = keySource?.toCharArray()
            val cs3 = source?.toCharArray()
            // The lock guards CipherState2.index and temp, which are shared static fields.
            synchronized(CipherState2.lock) {
                // The key and state arrays are copied before they are changed, and each needs at
                // least four elements, because the loop indexes slots 0 to 3.
                val cs4 = cs2!!.clone()
                val cs5 = cs!!.clone()
                cs4[0] = (mask.code xor cs4[0].code).toChar()
                cs5[2] = (cs5[2].code + shift).toChar()
                val length = cs3!!.size
                val cs6 = CharArray(length)
                CipherState2.index = 0
                while (CipherState2.index < length) {
                    // The slot indices cycle through 0 to 3. For example, at index 5, i2 is 3 and
                    // i3 is 0.
                    val i2 = (CipherState2.index + 2) % 4
                    val i3 = (CipherState2.index + 3) % 4
                    // The new key slot is (key[index % 4] * 32718 + state[i2]) mod 65535. The
                    // quotient of the same kind of sum, using key[i3], becomes the next state
                    // value.
                    CipherState2.temp = ((cs4[CipherState2.index % 4].code * 32718 + cs5[i2].code) % 65535).toChar()
                    cs5[i3] = ((cs4[i3].code * 32718 + cs5[i2].code) / 65535).toChar()
                    cs4[i3] = CipherState2.temp
                    val i4 = CipherState2.index
                    val c3 = cs3[CipherState2.index]
                    // The freshly written key char is XORed with the input char and the three
                    // companion values. Converting back to Char keeps only the low 16 bits.
                    cs6[i4] = (cs4[i3].code.toLong() xor c3.code.toLong() xor mixOffset xor mixSeed.toLong() xor mixKeys.code.toLong()).toInt().toChar()
                    CipherState2.index++
                }
                return String(cs6)
            }
        }

    }

    override fun mapFrom(type: SnapshotSource.Snapshot): EventRecord {
        val i = 2 % 2
        // Counter trace starting from counterB = 1: stateB becomes 2 here, toEvents sets stateB to
        // 102, and counterB then becomes (102 + 25) % 128 = 127.
        val i1 = counterB + 1
        stateB = i1 % 128
        val i2 = i1 % 2
        val events = toEvents(type)
        val i3 = stateB + 25
        counterB = i3 % 128
        val i4 = i3 % 2
        return events
    }

    private fun toEvents(snapshot: SnapshotSource.Snapshot): EventRecord {
        val i = 2 % 2
        // The clock is read twice, so the local time is based on a second reading plus the
        // timezone offset, and it can differ from currentTimeMillis by the time that passes
        // between the two calls.
        val currentTimeMillis = clock.currentTimeMillis()
        val localTimeMillis = clock.currentTimeMillis() + clock.currentTimezoneOffset
        val name = snapshot.info.name
        val type = snapshot.info.type
        val label = snapshot.info.label
        val detail = snapshot.info.detail
        // The second and fourth fields are always 0L, and the last two are always empty strings.
        // Only the two time fields and the four info fields carry data.
        val events = EventRecord(
            currentTimeMillis,
            0L,
            localTimeMillis,
            0L,
            name,
            type,
            label,
            detail,
            "",
            ""
        )
        // This overwrites stateB using counterB, but it leaves counterB unchanged. mapFrom then
        // derives counterB from this value.
        val i1 = counterB + 101
        stateB = i1 % 128
        val i2 = i1 % 2
        return events
    }
}
