/*
 * A single shared object returns a fixed text; the factory takes no identifier, so none is
 * included.
 */
package com.fenronor.jedai.fenronor_api.implementations

private object SimulateCampaignLog: () -> String {
    override fun invoke(): String = "simulateCampaign: campaignIdentifier"
}

internal fun simulateCampaignLog(): () -> String = SimulateCampaignLog
