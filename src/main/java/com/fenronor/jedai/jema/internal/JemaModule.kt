package com.fenronor.jedai.jema.internal

import dagger.Module
import dagger.Provides

@Module
class JemaModule {

    /**
     * Requests for the engine interface are served by the CampaignManager instance.
     */
    @Provides
    fun provideIJemaCampaignManagerEngine(campaignManager: CampaignManager): JemaCampaignManagerEngine =
        campaignManager
}
