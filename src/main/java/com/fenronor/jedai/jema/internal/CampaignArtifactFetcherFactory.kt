/*
 * Dagger factory that builds a new CampaignArtifactFetcher on each get call. It pulls the store,
 * network call factory and debug collector from their providers at that moment rather than at
 * construction.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.debug_report.DebugEventCollector
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class CampaignArtifactFetcherFactory(
    private val module: JemaModule3,
    private val artifactStoreProvider: Provider<ArtifactStore>,
    private val networkCallFactoryProvider: Provider<FenronorNetworkCallFactory>,
    private val debugEventCollectorProvider: Provider<DebugEventCollector>,
) : Factory<CampaignArtifactFetcher> {
    override fun get(): CampaignArtifactFetcher {
        val artifactStore = artifactStoreProvider.get()
        val networkCallFactory = networkCallFactoryProvider.get()
        val debugEventCollector = debugEventCollectorProvider.get()
        // checkNotNullFromProvides throws if given null; here it always receives a freshly
        // constructed object.
        return Preconditions.checkNotNullFromProvides(
            CampaignArtifactFetcher(
                artifactStore,
                networkCallFactory,
                debugEventCollector
            )
        )
    }
}
