/*
 * Supplies a ManifestFetcher through Dagger's Factory interface: each get call takes a network
 * call factory and a URL factory from their providers and builds a new ManifestFetcher from them,
 * passed through Dagger's null check.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.network.FenronorNetworkCallFactory
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class CampaignDownloaderFactory(
    private val module: JemaCampaignModule,
    private val networkCallFactoryProvider: Provider<FenronorNetworkCallFactory>,
    private val urlFactoryProvider: Provider<JemaUrlFactory>
) : Factory<ManifestFetcher> {

    public override fun get(): ManifestFetcher {var fenronorNetworkCallFactory:FenronorNetworkCallFactory = networkCallFactoryProvider.get();var jemaUrlFactory:JemaUrlFactory = urlFactoryProvider.get();return Preconditions.checkNotNullFromProvides(ManifestFetcher(fenronorNetworkCallFactory, jemaUrlFactory))}
}
