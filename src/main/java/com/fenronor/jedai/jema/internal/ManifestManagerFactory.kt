package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class ManifestManagerFactory(
    private val module: JemaManifestModule,
    manifestManagerProvider: StoreFactoryProvider
) : Factory<NotificationQuotaStore> {

    /**
     * StoreFactoryProvider must be a Provider<StoreFactory> for this assignment to compile.
     */
    private val manifestManagerProvider: Provider<StoreFactory> = manifestManagerProvider

    /**
     * The cast requires the provided StoreFactory to also implement NotificationQuotaStore.
     */
    public override fun get(): NotificationQuotaStore {var campaignManifestManager:StoreFactory = manifestManagerProvider.get();return Preconditions.checkNotNullFromProvides(campaignManifestManager) as NotificationQuotaStore}
}
