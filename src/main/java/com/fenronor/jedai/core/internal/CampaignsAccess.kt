/*
 * Passes manifest and size events from two listener lambdas to a ReportHandler, and decodes string
 * constants with a block cipher. The init block builds one listener of each kind around this
 * instance. Each listener calls a companion handler, which calls the private forward method, which
 * hands the event to reportHandler.accept. Every step moves the two companion counters, which all
 * instances share, and keeps them in 0..127. decrypt holds CipherTables.lock for the whole decode
 * because it keeps its loop state in CipherTables.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject

class CampaignsAccess @Inject constructor(
    campaignSet: CampaignSet,
    private val reportHandler: ReportHandler
) : EventDispatchInstanceFields {

    init {
        // Each lambda captures this instance so the companion handler can reach the private
        // forward method.
        val manifestListener = ManifestEventListener { event -> onManifestEvent(this, event) }
        val sizeListener = SizeEventListener { event -> onSizeEvent(this, event) }
    }

    private fun forward(event: HistoricalEvent) {
        // Taking each update modulo 128 keeps both counters in 0..127; for example, the starting
        // shadow of 1 plus 19 sets flowCounter to 20.
        val start = flowCounterShadow + 19
        flowCounter = start % 128
        // Both event kinds end up here, so reportHandler decides what is done with them.
        reportHandler.accept(event)
        val next = flowCounter + 95
        flowCounterShadow = next % 128
    }

    private companion object {

        private var flowCounter = 0
        private var flowCounterShadow = 1

        /**
         * Key table used for decoding string constants.
         */
        private var keys: IntArray = intArrayOf()

        /**
         * Takes the instance as a parameter because companion code cannot reach forward without
         * it.
         */
        private fun onManifestEvent(access: CampaignsAccess, event: HistoricalEvent.ManifestEvent) {
            val start = flowCounter + 43
            flowCounterShadow = start % 128
            access.forward(event)
            val next = flowCounterShadow + 85
            flowCounter = next % 128
        }

        private fun onSizeEvent(access: CampaignsAccess, event: HistoricalEvent.SizeEvent) {
            val start = flowCounter + 81
            flowCounterShadow = start % 128
            access.forward(event)
            val next = flowCounterShadow + 45
            flowCounter = next % 128
            if (next % 2 != 0) {
                val quotient = 51 / 0
            }
        }

        /**
         * Decodes an encoded string constant and cuts it to the given length.
         */
        private fun decrypt(magic: IntArray, magic2: Int): String = synchronized(CipherTables.lock) {
            val temp = CharArray(4)
            // Each pass turns two ints into four chars, so the output holds twice as many chars as
            // there are ints; for example, 4 ints give 8 chars.
            val out = CharArray(magic.size shl 1)
            // Works on a copy so whatever expandKey does to key leaves keys unchanged for the next
            // call.
            val key = keys.copyOf()
            CipherTables.index = 0
            while (CipherTables.index < magic.size) {
                // Splits each int into its high and low 16 bits, one char each, then rejoins them
                // into the 32-bit halves left and right.
                temp[0] = (magic[CipherTables.index] shr 16).toChar()
                temp[1] = magic[CipherTables.index].toChar()
                temp[2] = (magic[CipherTables.index + 1] shr 16).toChar()
                temp[3] = magic[CipherTables.index + 1].toChar()
                CipherTables.left = (temp[0].code shl 16) + temp[1].code
                CipherTables.right = (temp[2].code shl 16) + temp[3].code
                CipherTables.expandKey(key)

                // Runs sixteen rounds: xor left with key[i], mix it into right through
                // roundFunction, then swap the halves.
                for (i in 0..15) {
                    CipherTables.left = CipherTables.left xor key[i]
                    CipherTables.right = CipherTables.roundFunction(CipherTables.left) xor CipherTables.right
                    val t = CipherTables.left
                    CipherTables.left = CipherTables.right
                    CipherTables.right = t
                }
                // Undoes the swap from the last round, then xors with key[16] and key[17], so key
                // needs at least 18 entries.
                var t = CipherTables.left
                CipherTables.left = CipherTables.right
                CipherTables.right = t
                CipherTables.right = CipherTables.right xor key[16]
                CipherTables.left = CipherTables.left xor key[17]
                CipherTables.left = CipherTables.left
                CipherTables.right = CipherTables.right
                temp[0] = (CipherTables.left ushr 16).toChar()
                temp[1] = CipherTables.left.toChar()
                temp[2] = (CipherTables.right ushr 16).toChar()
                temp[3] = CipherTables.right.toChar()
                CipherTables.expandKey(key)
                // index rises by 2 while four chars are written, so index 2 writes out[4..7].
                out[CipherTables.index shl 1] = temp[0]
                out[(CipherTables.index shl 1) + 1] = temp[1]
                out[(CipherTables.index shl 1) + 2] = temp[2]
                out[(CipherTables.index shl 1) + 3] = temp[3]
                CipherTables.index = CipherTables.index + 2
            }

            // Keeps only the first magic2 chars, which cannot be more than out.size.
            String(out, 0, magic2)
        }

    }

}
