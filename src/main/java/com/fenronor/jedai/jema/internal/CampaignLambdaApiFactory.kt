/*
 * Supplies a CampaignLambdaApi by passing the CampaignLambdaBinding from its provider through
 * JemaModule2.bindCampaignLambdaApiImpl; checkNotNullFromProvides throws if that call returns
 * null.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.lambda.CampaignLambdaApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class CampaignLambdaApiFactory(
    private val module: JemaModule2,
    private val campaignLambdaApiImplProvider: Provider<CampaignLambdaBinding>,
) : Factory<CampaignLambdaApi> {
    override fun get(): CampaignLambdaApi {
        return Preconditions.checkNotNullFromProvides(
            module.bindCampaignLambdaApiImpl(
                campaignLambdaApiImplProvider.get(),
            ))
    }
}
