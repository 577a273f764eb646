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
     * Result keys are the engine's map keys, unchanged, and each triggered count is looked up by
     * that key, not by campaign.identifier.
     */
    override fun invoke(): Map<String, CampaignModel> =
        manager.campaignManager.getCampaignMap().mapValues { (campaignId, campaign) ->
            val triggeredCount = manager.campaignManager.getTriggeredCount(campaignId)
            // Missing prerequisites or extra info give null provider lists and null event fields,
            // not empty ones.
            CampaignModel(
                identifier = campaign.identifier,
                title = campaign.title,
                startDate = campaign.startDate,
                endDate = campaign.endDate,
                rules = campaign.rules.map { rule ->
                    RulesModel(
                        identifier = rule.identifier,
                        trigger = rule.trigger,
                        prerequisites = RulePrerequisitesModel(
                            geofenceProviders = rule.prerequisites
                                ?.geofenceProviders
                                ?.map { p ->
                                    GeofenceProviderModel(
                                        identifier = p.identifier,
                                        type = p.type,
                                        poiTypes = p.types,
                                    )
                                },
                        ),
                        extraInfo = RuleExtraInfoModel(
                            identifier = rule.extraInfo?.applicationEvent?.identifier,
                            parameters = rule.extraInfo?.applicationEvent?.parameters,
                        ),
                    )
                },
                // The manifest's modification date and version replace these in
                // JemaWrapper.getCampaignModels.
                modificationDate = "",
                version = -1,
                prer = PrerModel(campaign.prerequisites?.metrics),
                triggeredCount = triggeredCount,
                assets = campaign.assets,
                notification = campaign.notification,
                quotas = campaign.quotas,
            )
        }
}
