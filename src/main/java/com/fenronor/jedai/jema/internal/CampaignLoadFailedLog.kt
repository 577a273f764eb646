/*
 * Log message built on demand that reports that the campaign with this id could not be loaded.
 */
package com.fenronor.jedai.jema.internal

class CampaignLoadFailedLog(private val campaignId: String) :
    () -> String {
    override fun invoke(): String = "Could not load campaign for id $campaignId"
}
