package com.fenronor.jedai.core.internal

import javax.inject.Inject

class OperationalHandler @Inject constructor(
    private val sizeStore: DebugStore<HistoricalEvent.SizeEvent>,
    private val manifestStore: DebugStore<HistoricalEvent.ManifestEvent>
) : ReportHandler {

    override fun accept(event: HistoricalEvent) {
        when (event) {
            is HistoricalEvent.SizeEvent -> sizeStore.store(event)
            is HistoricalEvent.ManifestEvent -> manifestStore.store(event)
            else -> {}
        }
    }

    private companion object {

        /**
         * Multiplier mixed into each decoded character together with its index.
         */
        private var xorKey: Long = -4824375326094583993L

        /**
         * Encoded characters of the string constants.
         */
        private var keyChars: CharArray = charArrayOf()

        /**
         * Decodes [len] characters of [keyChars] starting at [start], using [key] as the xor mask.
         */
        private fun decryptWithKey(key: Char, len: Int, start: Int): String = synchronized(FlagHolderD.lock) {
            val array = CharArray(len)
            FlagHolderD.index = 0
            while (FlagHolderD.index < len) {
                array[FlagHolderD.index] = (keyChars[FlagHolderD.index + start].code.toLong() xor (FlagHolderD.index * xorKey) xor key.code.toLong()).toInt().toChar()
                FlagHolderD.index++
            }
            String(array)
        }

    }

}
