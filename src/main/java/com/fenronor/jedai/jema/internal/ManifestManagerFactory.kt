/*
 * Supplies a NotificationQuotaStore by returning the CampaignManifestManager from the injected
 * StoreFactory on each get call. The constructor argument is kept under the narrower Provider
 * type, and Preconditions rejects a null result.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class ManifestManagerFactory(
    private val module: JemaCampaignModule,
    manifestManagerProvider: StoreFactory
) : Factory<NotificationQuotaStore> {

    /**
     * StoreFactory is a Provider<CampaignManifestManager>, so this assignment compiles.
     */
    private val manifestManagerProvider: Provider<CampaignManifestManager> = manifestManagerProvider

    public override fun get(): NotificationQuotaStore {var campaignManifestManager:CampaignManifestManager = manifestManagerProvider.get();return Preconditions.checkNotNullFromProvides(campaignManifestManager)}
}
