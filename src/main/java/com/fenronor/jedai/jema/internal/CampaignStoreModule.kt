/*
 * Dagger module exposing CampaignStoreImpl as the CampaignStorage interface by returning its
 * argument.
 */
package com.fenronor.jedai.jema.internal

import dagger.Module
import dagger.Provides

@Module
class CampaignStoreModule {

    @Provides
    internal fun bindCampaignStore(campaignStoreImpl: CampaignStoreImpl): CampaignStorage = campaignStoreImpl

}
