/*
 * Shared function object that calls JedAIJema.syncCampaigns(true); syncCampaignsOperation returns
 * this same object on every call.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.jema.JedAIJema

private object SyncCampaignsAction : () -> Unit {
    override fun invoke() {
        JedAIJema.syncCampaigns(true)
    }
}

internal fun syncCampaignsOperation(): () -> Unit = SyncCampaignsAction
