/*
 * A lazy log message showing a campaign and its distribution map, formatted only when invoked.
 */
package com.fenronor.jedai.jema.internal

class UnDistributedCampaignLog(
    private val campaignId: String,
    private val distribution: Map<String, List<Int>?>?
) : () -> String {
    override fun invoke() = "getUnDistributedCampaigns: campaign: $campaignId, distribution: $distribution}"
}
