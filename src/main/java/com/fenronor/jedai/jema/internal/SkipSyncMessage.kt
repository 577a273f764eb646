/*
 * Lazy log message for a skipped sync; the interval is read from campaignManager only when the
 * message is built, not at construction.
 */
package com.fenronor.jedai.jema.internal

internal class SkipSyncMessage(
    private val currentTime: Long,
    private val nextSyncTime: Long,
    private val campaignManager: CampaignManager
) : () -> String {

    override fun invoke() = "Skipping sync, currentTime:$currentTime" +
            ", nextTimeSync:$nextSyncTime" +
            ", min interval: ${campaignManager.getSyncIntervalMillis()}"
}
