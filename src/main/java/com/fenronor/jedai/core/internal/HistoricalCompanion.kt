/*
 * Holds two sealed variants that each pair a value with a DefaultConfigCompanion: Manifest pairs
 * it with an EventsCompanion and Registry with an Outcome. Each variant keeps its constructor
 * arguments in private fields and returns them through getters that also rewrite counters in its
 * companion object. Those counters are shared by every instance and are updated without locking.
 * Each companion also has a private decoder that locks a shared helper while stepping that
 * helper's index fields.
 */
package com.fenronor.jedai.core.internal

internal sealed class HistoricalCompanion {

    class Manifest(events: EventsCompanion, config: DefaultConfigCompanion) : HistoricalCompanion() {
        private val eventsCompanion = events
        private val configCompanion = config

        companion object {
            private var manifestKey: Long = -642742656936815451L
            private var manifestSlot: Int = 0
            private var manifestCounter: Int = 1

            /**
             * Passes the chars through CharShuffler.transform with manifestKey and seed. It then
             * rewrites each char from position 4 on by XORing it with the char at index % 4 and
             * with (index - 4) * manifestKey, and returns everything after the first four chars.
             */
            private fun decodeManifest(str: String, seed: Int): String {
                val charArray: CharArray = str.toCharArray() as CharArray
                // The loop counter lives in CharShuffler's shared fields, so the lock stops
                // callers that also take it from moving index mid-loop.
                synchronized(CharShuffler.lock) {
                    val charArray2: CharArray = CharShuffler.transform(manifestKey, charArray, seed)
                    CharShuffler.index = 4
                    while (CharShuffler.index < charArray2.size) {
                        CharShuffler.offset = CharShuffler.index - 4
                        charArray2[CharShuffler.index] = ((charArray2[CharShuffler.index].code.toLong() xor charArray2[CharShuffler.index % 4].code.toLong()).toLong() xor ((CharShuffler.offset * manifestKey))).toInt().toChar()
                        CharShuffler.index++
                    }
                    // If the transformed array holds fewer than four chars, the count goes
                    // negative and this constructor throws.
                    var str2 = String(charArray2, 4, charArray2.size - 4)
                    return str2
                }
            }
        }

        val events: EventsCompanion
            get() {
                // Counter bookkeeping; manifestSlot stays even, so the throw is never reached
                val first = manifestSlot + 19
                val second = first % 128
                manifestCounter = second
                val value = this.eventsCompanion
                // Starting from manifestSlot 0, first and second are 19 and third is 70, so
                // manifestCounter becomes 19 and manifestSlot becomes 70.
                val third = second + 51
                manifestSlot = third % 128
                if (third % 2 != 0) {
                    throw NullPointerException()
                }
                return value
            }

        val config: DefaultConfigCompanion
            get() {
                // Counter bookkeeping; the division by zero branch is never reached
                val slot = manifestSlot
                val first = slot + 85
                manifestCounter = first % 128
                val value = this.configCompanion
                val second = slot + 51
                manifestCounter = second % 128
                if (second % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                return value
            }
    }

    class Registry(outcome: Outcome, config: DefaultConfigCompanion) :
        HistoricalCompanion() {
        private val outcomeValue = outcome
        private val configValue = config

        companion object {
            private var registrySlot: Int = 1
            private var registryCounter: Int = 0
            private var registryKey: Long = 7617624097968105679L
            private var registryChars: CharArray = charArrayOf()

            /**
             * The parameters shadow the companion fields. registrySlot gives the output length,
             * registryCounter gives the start offset into registryChars, and the Char registryKey
             * is XORed into every char along with index times the Long field this.registryKey.
             * registryCounter plus registrySlot must not exceed registryChars.size.
             */
            private fun decodeRegistry(registryKey: Char, registrySlot: Int, registryCounter: Int): String {
                var str: String
                synchronized(FlagHolderD.lock) {
                    val cArr = CharArray(registrySlot)
                    FlagHolderD.index = 0
                    while (FlagHolderD.index < registrySlot) {
                        cArr[FlagHolderD.index] = ((registryChars[FlagHolderD.index + registryCounter].code.toLong() xor (FlagHolderD.index * this.registryKey)) xor registryKey.code.toLong()).toInt().toChar()
                        FlagHolderD.index++
                    }
                    str = String(cArr)
                }
                return str
            }
        }

        val outcome: Outcome
            get() {
                // Counter bookkeeping only
                val slot = registrySlot
                // With registrySlot 1, registryCounter passes through 74 and ends at 34.
                registryCounter = (slot + 73) % 128
                val value = this.outcomeValue
                registryCounter = (slot + 33) % 128
                return value
            }

        val config: DefaultConfigCompanion
            get() {
                // Counter bookkeeping; registrySlot never changes, so the throw is never reached
                var slot = registrySlot
                val first = slot + 121
                registryCounter = first % 128
                if (first % 2 != 0) {
                    throw NullPointerException()
                }
                val value = this.configValue
                // Only the local copy moves, and registrySlot keeps its value for the next call.
                slot += 121
                registryCounter = slot % 128
                return value
            }
    }
}
