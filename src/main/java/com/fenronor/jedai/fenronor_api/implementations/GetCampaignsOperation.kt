/*
 * Lists every campaign from JedAIJema as a plain map that holds only its title and identifier, in
 * the order getAllCampaigns gives them.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.jema.JedAIJema

internal object GetCampaignsOperation : () -> List<Map<String, String>> {
    override operator fun invoke(): List<Map<String, String>> {
        val campaigns = mutableListOf<Map<String, String>>()
        JedAIJema.getAllCampaigns().forEach {
            // Each campaign becomes one two-key map: title "Spring" with identifier "c1" gives
            // {title=Spring, identifier=c1}. No campaigns gives an empty list.
            campaigns.add(mapOf("title" to it.title, "identifier" to it.identifier))
        }
        return campaigns
    }
}

internal fun getCampaignsOperation(): () -> List<Map<String, String>> = GetCampaignsOperation
