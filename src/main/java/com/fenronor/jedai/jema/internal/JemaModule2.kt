/*
 * Dagger module mapping three interfaces to implementations: JemaWrapper to JemaController,
 * CampaignLambdaBinding to CampaignLambdaApi, JemaLambdaManager to LambdaManager, each returning
 * its argument unchanged.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.lambda.CampaignLambdaApi
import dagger.Module
import dagger.Provides

@Module
class JemaModule2 {

    @Provides
    internal fun bindJemaWrapper(jemaWrapper: JemaWrapper): JemaController = jemaWrapper

    @Provides
    internal fun bindCampaignLambdaApiImpl(campaignLambdaApiImpl: CampaignLambdaBinding): CampaignLambdaApi =
        campaignLambdaApiImpl

    @Provides
    internal fun bindLambdaManager(lambdaManager: JemaLambdaManager): LambdaManager = lambdaManager
}
