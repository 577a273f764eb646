/*
 * Supplies a LambdaEventHandler by handing out the CampaignLambdaEventHandler obtained from its
 * provider on each get call, checked for null by Dagger's Preconditions.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class EventsReceiverFactory(
    private val module: JemaStorageModule,
    private val lambdaProcessorProvider: Provider<CampaignLambdaEventHandler>
) : Factory<LambdaEventHandler> {

    public override fun get(): LambdaEventHandler {var campaignLambdaEventHandler:CampaignLambdaEventHandler = lambdaProcessorProvider.get();return Preconditions.checkNotNullFromProvides(campaignLambdaEventHandler)}
}
