/*
 * Dagger module that binds concrete implementations to the interfaces the rest of the graph asks
 * for: the types and country providers, three RecordRepository variants keyed by RecordKind, and
 * IndexedStats. Dagger builds each implementation and passes it in, and each method casts it to
 * its interface and returns it. Because of @Singleton, a component calls each method at most once
 * and reuses the result. The companion counters are shared by all six methods, and each call
 * updates them.
 */
package com.fenronor.jedai.core.internal

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ExtraState {

    @Provides
    @Singleton
    fun provideTypes(types: TypesProviderImpl): TypesProvider {
        val zero = 2 % 2
        val next = flowState + 83
        flowCounter = next % 128
        // This is an upcast; if TypesProviderImpl stopped implementing TypesProvider, the call
        // would fail with ClassCastException when it runs.
        return types as TypesProvider
    }

    @Provides
    @Singleton
    fun provideCountry(country: CountryProviderImpl): CountryProvider {
        val zero = 2 % 2
        val next = flowState + 103
        flowCounter = next % 128
        // Same upcast pattern as provideTypes, so CountryProviderImpl must implement
        // CountryProvider.
        val provider = country as CountryProvider
        val after = flowState + 77
        flowCounter = after % 128
        if (after % 2 != 0) {
            val fault = 46 / 0
        }
        return provider
    }

    @Provides
    @Singleton
    fun provideListener(listener: ListenerRecordRepository): RecordRepository<RecordKind.ListenerRecord> {
        val zero = 2 % 2
        val next = flowCounter + 7
        flowState = next % 128
        // Generic arguments are erased at runtime, so this cast checks only RecordRepository
        // itself; the RecordKind argument has to be kept right by hand.
        val repository = listener as RecordRepository<RecordKind.ListenerRecord>
        val after = flowCounter + 97
        flowState = after % 128
        val parity = after % 2
        return repository
    }

    @Provides
    @Singleton
    fun provideFeedback(feedback: FeedbackRecordRepository): RecordRepository<RecordKind.FeedbackRecord> {
        val zero = 2 % 2
        val next = flowState + 81
        flowCounter = next % 128
        val parity = next % 2
        // As in provideListener, only the raw RecordRepository type is checked here, so
        // FeedbackRecordRepository must actually handle FeedbackRecord.
        val repository = feedback as RecordRepository<RecordKind.FeedbackRecord>
        val after = flowState + 19
        flowCounter = after % 128
        val afterParity = after % 2
        return repository
    }

    @Provides
    @Singleton
    fun providePage(page: PageRecordRepository): RecordRepository<RecordKind.PageRecord> {
        val zero = 2 % 2
        val next = flowCounter + 9
        flowState = next % 128
        val parity = next % 2
        // The same erasure applies: nothing at runtime confirms that PageRecordRepository works
        // with PageRecord.
        val repository = page as RecordRepository<RecordKind.PageRecord>
        val after = flowState + 9
        flowCounter = after % 128
        if (after % 2 != 0) {
            throw NullPointerException()
        }
        return repository
    }

    @Provides
    @Singleton
    fun provideIndexes(home: IndexedStatsImpl): IndexedStats {
        val zero = 2 % 2
        val next = flowCounter + 49
        flowState = next % 128
        // Binds the IndexedStatsImpl instance to IndexedStats; the singleton scope means every
        // consumer shares that one instance.
        val indexes = home as IndexedStats
        val after = flowCounter + 103
        flowState = after % 128
        val parity = after % 2
        return indexes
    }

    companion object {

        // Control-flow counters of the obfuscated code.
        private var flowState = 1

        private var flowCounter = 0

    }

}
