/*
 * Supplies a Dagger module with six providers, each returning its injected argument cast to the
 * requested interface, and a private decoder like the one in AlgorithmBindingsModule. The
 * providers read and write the companion counters flowState and flowCounter, so the values seen by
 * one provider depend on which providers ran before it. provideDataProvider returns only when
 * flowState is even, and provideBrandName and provideReportFactory are the providers that write
 * flowState. Three providers are @Singleton, so Dagger calls them once per component; the others
 * run on every injection.
 */
package com.fenronor.jedai.core.internal

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class InternalBindingsModule {
    companion object {
        private var key: Int = 118
        private var table: CharArray = CharArray(0)

        private var useChars: Boolean = true

        private var useBytes: Boolean = true

        // Counters driving the branch parity checks in the providers
        private var flowCounter: Int = 1
        private var flowState: Int = 0

        /**
         * Decodes a string by looking up each input element, taken from the end, in [table]
         * and subtracting [key]; the input is read from bytes, chars or ints, in that order of preference.
         */
        @JvmStatic
        private fun decode(
            inputsIntegerArray: IntArray?,
            inputsByteString: String?,
            inputsStringSequence: String?,
            startInt: Int,
        ): String {
            val inputsCharArrayStr = inputsStringSequence?.toCharArray()
            val inputsCharArrayBytes =
                inputsByteString?.let { (it as java.lang.String).getBytes("") }
            // The lock is the same FlagHolderE.lock used by AlgorithmBindingsModule, so decodes in
            // both modules run one at a time.
            return synchronized(FlagHolderE.lock) {
                if (useBytes) {
                    FlagHolderE.length = inputsCharArrayBytes!!.size
                    val outputStringArray = CharArray(FlagHolderE.length)
                    FlagHolderE.index = 0

                    while (FlagHolderE.index < FlagHolderE.length) {
                        // Kotlin bytes are signed, so a byte above 127 turns negative before
                        // startInt is added.
                        outputStringArray[FlagHolderE.index] = (table[(inputsCharArrayBytes[FlagHolderE.length - 1 - FlagHolderE.index] + startInt)] - key)
                        FlagHolderE.index = FlagHolderE.index + 1
                    }
                    String(outputStringArray)
                } else if (useChars) {
                    FlagHolderE.length = inputsCharArrayStr!!.size
                    val outputStringArray = CharArray(FlagHolderE.length)
                    FlagHolderE.index = 0

                    while (FlagHolderE.index < FlagHolderE.length) {
                        // Chars are turned into their UTF-16 code with .code before startInt is
                        // subtracted.
                        outputStringArray[FlagHolderE.index] = (table[(inputsCharArrayStr[(FlagHolderE.length - 1 - FlagHolderE.index)].code - startInt)] - key)
                        FlagHolderE.index = FlagHolderE.index + 1
                    }
                    String(outputStringArray)
                } else {

                    FlagHolderE.length = inputsIntegerArray!!.size
                    val outputStringArray = CharArray(FlagHolderE.length)
                    FlagHolderE.index = 0

                    while (FlagHolderE.index < FlagHolderE.length) {
                        outputStringArray[FlagHolderE.index] =
                            (table[(inputsIntegerArray[(FlagHolderE.length - 1 - FlagHolderE.index)] - startInt)] - key)
                        FlagHolderE.index = FlagHolderE.index + 1
                    }
                    String(outputStringArray)
                }
            }

        }
    }

    @Provides
    fun provideDataProvider(
        source: DataProviderSource,
    ): DataProvider {
        val step: Int = flowState + 111
        // The % 128 keeps flowCounter in 0..127; with flowState 0, step is 111.
        flowCounter = step % 128
        val parity: Int = step % 2
        val result = source as DataProvider

        val nextStep: Int = flowState + 61
        flowCounter = nextStep % 128
        // When flowState is odd, flowState + 61 is even and y * 0 is zero, so the division throws
        // ArithmeticException and no DataProvider is returned.
        if (nextStep % 2 == 0) { // even number
            val y = 45
            val i = y / (y * 0)
        }

        return result
    }

    @Provides
    @Singleton
    fun provideBrandName(
        store: ValueStoreSource,
    ): ValueStore<Long> {
        // This is one of the two providers that write flowState: with flowCounter 1, step is 48
        // and flowState becomes 48, so a later provideDataProvider computes 109, which is odd, and
        // returns.
        val step: Int = flowCounter + 47
        flowState = step % 128
        val parity: Int = step % 2

        // Type arguments are erased at runtime, so the cast checks only for ValueStore and not for
        // Long.
        return store as ValueStore<Long>
    }

    @Provides
    @Singleton
    fun provideAlarmWakeupReceiver(
        helper: JedAIDBOpenHelper
    ): AlarmWakeupReceiver {
        val step: Int = flowState + 11
        flowCounter = step % 128
        val parity: Int = step % 2

        // A helper that is not an AlarmWakeupReceiver makes this cast throw ClassCastException.
        val result = helper as AlarmWakeupReceiver
        val nextStep: Int = flowState + 13
        flowCounter = nextStep % 128
        val parity2: Int = nextStep % 2

        return result
    }

    @Provides
    @Singleton
    fun provideReportFactory(
        getReport: ReportFactorySource
    ): IReportFactory {
        val step: Int = flowCounter + 15
        flowState = step % 128
        val parity1: Int = step % 2
        val result = getReport as IReportFactory
        val nextStep: Int = flowCounter + 75
        // flowState ends as (flowCounter + 75) % 128, which replaces the value written two lines
        // earlier.
        flowState = nextStep % 128
        val parity2: Int = nextStep % 2

        return result
    }

    @Provides
    fun provideLocationHistory(entries: LocationHistorySource): LocationHistory {
        val step: Int = flowState + 71
        flowCounter = step % 128
        val result = entries as LocationHistory
        return result
    }
}
