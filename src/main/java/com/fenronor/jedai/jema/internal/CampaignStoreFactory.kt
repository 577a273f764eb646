/*
 * Produces the CampaignStorage binding: each get() takes a CampaignStoreImpl from its provider and
 * returns it through CampaignStoreModule.bindCampaignStore, failing on a null result.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class CampaignStoreFactory(
    private val module: CampaignStoreModule,
    private val campaignStoreImplProvider: Provider<CampaignStoreImpl>,
) : Factory<CampaignStorage> {
    override fun get(): CampaignStorage {
        return Preconditions.checkNotNullFromProvides(
            module.bindCampaignStore(
                campaignStoreImplProvider.get()))
    }
}
