package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.GeofenceProviderModel
import com.fenronor.jedai.jema.PrerModel
import com.fenronor.jedai.jema.RuleExtraInfoModel
import com.fenronor.jedai.jema.RulePrerequisitesModel
import com.fenronor.jedai.jema.RulesModel

/**
 * Builds a map of campaign id to [CampaignModel] from the campaigns held by the campaign engine.
 */
internal class CampaignMapBuilder(private val manager: JemaWrapper) : () -> Map<String, CampaignModel> {
    /**
     * Result keys are the engine's map keys, unchanged, and each timestamp is looked up by that
     * key, not by campaign.identifier.
     */
    override fun invoke(): Map<String, CampaignModel> =
        manager.campaignManager.getCampaignMap().mapValues { (campaignId, campaign) ->
            val timestamp = manager.campaignManager.getCampaignTimestamp(campaignId)
            // Missing prerequisites or extra info give null provider lists and null event fields,
            // not empty ones; every model gets an empty campaignRuntimeState and a jemaStatus of
            // -1.
            CampaignModel(
                identifier = campaign.identifier,
                name = campaign.name,
                type = campaign.type,
                description = campaign.description,
                rules = campaign.rules.map { rule ->
                    RulesModel(
                        identifier = rule.identifier,
                        trigger = rule.trigger,
                        rulePrerequisites = RulePrerequisitesModel(
                            geofenceProviders = rule.prerequisites
                                ?.geofenceProviders
                                ?.map { p ->
                                    GeofenceProviderModel(
                                        identifier = p.identifier,
                                        type = p.type,
                                        keys = p.keys,
                                    )
                                },
                        ),
                        ruleExtraInfo = RuleExtraInfoModel(
                            applicationEvent = rule.extraInfo?.applicationEvent?.identifier,
                            eventParameters = rule.extraInfo?.applicationEvent?.parameters,
                        ),
                    )
                },
                campaignRuntimeState = "",
                jemaStatus = -1,
                prerequisites = PrerModel(campaign.prerequisites?.metrics),
                timestamp = timestamp,
                assets = campaign.assets,
                notification = campaign.notification,
                quotas = campaign.quotas,
            )
        }
}
