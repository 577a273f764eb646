/*
 * Captures a nullable campaign identifier and passes it unchanged to JedAIJema.simulateCampaign
 * each time it is invoked.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.jema.JedAIJema

internal class SimulateCampaignAction(private val campaignIdentifier: String?): () -> Unit {
    override fun invoke() {
        JedAIJema.simulateCampaign(campaignIdentifier)
    }
}

internal fun simulateCampaignOperation(campaignIdentifier: String?): () -> Unit =
    SimulateCampaignAction(campaignIdentifier)
