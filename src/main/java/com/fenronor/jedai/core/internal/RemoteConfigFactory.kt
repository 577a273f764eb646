/*
 * A Dagger factory for OperationalHandler that builds a new instance on every get. It passes in
 * the size-event and manifest-event DebugStores from its providers.
 */
package com.fenronor.jedai.core.internal

import dagger.internal.Factory
import javax.inject.Provider

class RemoteConfigFactory private constructor(
    private val sizeProvider: Provider<DebugStore<HistoricalEvent.SizeEvent>>,
    private val manifestProvider: Provider<DebugStore<HistoricalEvent.ManifestEvent>>
) : Factory<OperationalHandler> {

    /**
     * Argument order matters: the size store comes first, then the manifest store, as in
     * OperationalHandler's constructor.
     */
    override fun get(): OperationalHandler = OperationalHandler(sizeProvider.get(), manifestProvider.get())

    companion object {

        @JvmStatic
        fun create(
            sizeProvider: Provider<DebugStore<HistoricalEvent.SizeEvent>>,
            manifestProvider: Provider<DebugStore<HistoricalEvent.ManifestEvent>>
        ): RemoteConfigFactory {
            // Named arguments bind each provider to its own event type.
            return RemoteConfigFactory(sizeProvider = sizeProvider, manifestProvider = manifestProvider)
        }
    }
}
