/*
 * Supplies the fixed syncCampaigns log text as a single reusable function object for the logger.
 */
package com.fenronor.jedai.fenronor_api.implementations

private object SyncCampaignsLogMessage : () -> String {
    override fun invoke(): String {
        return "syncCampaigns: "
    }
}

internal fun syncCampaignsLog(): () -> String = SyncCampaignsLogMessage
