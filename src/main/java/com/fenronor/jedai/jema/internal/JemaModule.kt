/*
 * Dagger module exposing the injected CampaignManager under the CampaignEngine type, so engine
 * requests are served by that manager.
 */
package com.fenronor.jedai.jema.internal

import dagger.Module
import dagger.Provides

@Module
class JemaModule {

    @Provides
    internal fun provideIJemaCampaignManagerEngine(campaignManager: CampaignManager): CampaignEngine =
        campaignManager
}
