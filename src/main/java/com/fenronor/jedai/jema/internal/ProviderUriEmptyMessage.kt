/*
 * Builds, only when invoked, the message for a provider source whose uri is null or empty.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.models.CampaignProvider

public class ProviderUriEmptyMessage(private val provider: CampaignProvider) : () -> String {

    override fun invoke(): String {
        return "uri for provider ${provider.source} is null or empty"
    }
}
