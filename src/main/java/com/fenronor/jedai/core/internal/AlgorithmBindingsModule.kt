/*
 * Supplies a Dagger module whose two providers return their injected argument cast to the
 * requested type, and whose companion holds a private string decoder. Each provider first moves
 * flowCounter using flowState, so the providers share that counter state for as long as the
 * process runs. The decoder reads its input from the end, looks each element up in table and
 * subtracts key.
 */
package com.fenronor.jedai.core.internal

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AlgorithmBindingsModule {
    companion object {

        /**
         * Subtracted from each looked-up char; in Kotlin, Char minus Int yields a Char, so the
         * result goes straight into the output array.
         */
        private var key: Int = 294
        private val table: CharArray = CharArray(0)
        private var useChars: Boolean = true
        private var useBytes: Boolean = true

        // Counters driving the branch parity checks in the providers
        private var flowState: Int = 0
        private var flowCounter: Int = 1

        /**
         * Decodes a string by looking up each input element, taken from the end, in [table]
         * and subtracting [key]; the input is read from bytes, chars or ints, in that order of preference.
         */
        private fun decode(
            inputIntArray: IntArray?,
            inputsByteString: String?,
            inputsCharString: String?,
            startInt: Int,
        ): String {

            val inputsCharArrayStr = inputsCharString?.toCharArray()
            val inputsCharArrayBytes =
                inputsByteString?.let { (it as java.lang.String).getBytes("") }
            // FlagHolderE.length and index are shared static fields, also used by
            // InternalBindingsModule's decoder under this same lock; without it, two concurrent
            // decodes would overwrite each other's loop position.
            return synchronized(FlagHolderE.lock) {
                // Bytes are preferred over chars, and chars over ints; the chosen input must be
                // non-null, or the !! throws NullPointerException.
                if (useBytes) {
                    FlagHolderE.length = inputsCharArrayBytes!!.size
                    val outputStringArray = CharArray(FlagHolderE.length)
                    FlagHolderE.index = 0

                    while (FlagHolderE.index < FlagHolderE.length) {
                        // For length 3, index 0 reads element 2 and index 2 reads element 0, so
                        // the output follows the input in reverse; only this branch adds startInt,
                        // while the other two subtract it.
                        outputStringArray[FlagHolderE.index] =
                            (table[inputsCharArrayBytes[FlagHolderE.length - 1 - FlagHolderE.index] + startInt] - key)
                        FlagHolderE.index = FlagHolderE.index + 1
                    }
                    String(outputStringArray)
                } else if (useChars) {
                    FlagHolderE.length = inputsCharArrayStr!!.size
                    val outputStringArray = CharArray(FlagHolderE.length)
                    FlagHolderE.index = 0

                    while (FlagHolderE.index < FlagHolderE.length) {
                        outputStringArray[FlagHolderE.index] =
                            (table[inputsCharArrayStr[(FlagHolderE.length - 1 - FlagHolderE.index)].code - startInt] - key)
                        FlagHolderE.index = FlagHolderE.index + 1
                    }
                    String(outputStringArray)
                } else {

                    FlagHolderE.length = inputIntArray!!.size
                    val outputStringArray = CharArray(FlagHolderE.length)
                    FlagHolderE.index = 0

                    while (FlagHolderE.index < FlagHolderE.length) {
                        outputStringArray[FlagHolderE.index] = (table[inputIntArray[(FlagHolderE.length - 1 - FlagHolderE.index)] - startInt] - key)
                        FlagHolderE.index = FlagHolderE.index + 1
                    }
                    String(outputStringArray)
                }
            }
        }
    }

    @Singleton
    @Provides
    fun provideMeanShiftFactory(
        module: ClusteringAlgorithmModule,
    ): ClusteringAlgorithmModule_ProvideMeanShiftFactory {
        // The % 128 keeps flowCounter in 0..127; with flowState 0, flowCounter becomes 23 here and
        // then 95 two steps later.
        val step: Int = flowState + 23
        flowCounter = step % 128
        val parity1: Int = step % 2
        // Kotlin's as is checked, so an argument of any other type throws ClassCastException.
        val result = module as ClusteringAlgorithmModule_ProvideMeanShiftFactory
        val nextStep: Int = flowState + 95
        flowCounter = nextStep % 128
        val parity2: Int = nextStep % 2
        return result
    }

    @Provides
    @Singleton
    fun provideRestorer(
        source: RestorerSource,
    ): Restorer {
        val step: Int = flowState + 85
        flowCounter = step % 128
        val parity1 = step % 2
        val result = source as Restorer
        val nextStep: Int = flowState + 39
        flowCounter = nextStep % 128
        // The Restorer is returned only when flowState is even, which makes flowState + 39 odd;
        // otherwise NullPointerException is thrown.
        if (nextStep % 2 == 0) { // even number
            throw NullPointerException()
        }
        return result
    }
}
