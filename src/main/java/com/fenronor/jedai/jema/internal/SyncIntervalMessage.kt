/*
 * Lazy log message giving the sync interval in whole minutes, truncated; e.g. 90000 ms prints 1
 * minutes.
 */
package com.fenronor.jedai.jema.internal

import java.util.concurrent.TimeUnit

internal class SyncIntervalMessage(
    private val campaignManager: CampaignManager
) : () -> String {

    override fun invoke() = "CampaignSycInterval - " +
            "${TimeUnit.MILLISECONDS.toMinutes(campaignManager.getSyncIntervalMillis())} minutes"
}
