/*
 * Reconciles stored campaign ids with a freshly synced manifest. Each manifest campaign is
 * expanded with its service campaign ids. Campaigns that start or stop are reported, and the new
 * id set is saved as pending. Campaigns no longer listed are dropped, and new campaigns are
 * activated together with pending campaigns whose artifacts were updated.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.models.Manifest

internal class CampaignSyncAction(
    private val campaignManager: CampaignManager,
    private val campaigns: Manifest,
    private val syncState: ArtifactsManager.ArtifactsManagerResult
) {

    fun run() {
        campaignManager.logger.fine(ManifestProcessingLog)

        // Read before setPendingIds overwrites the stored ids, so these are the ids from the
        // previous sync.
        val previousCampaigns = campaignManager.campaignStore.getPendingIds()

        // Current campaigns from the new Manifest
        val currentIdentifiers = campaigns.campaigns.flatMap { manifestCampaign ->
            val id = manifestCampaign.identifier
            val combinationIds = campaignManager.campaignStore.getServiceCampaignIds(id)
            listOf(id) + combinationIds
        }.toMutableSet()

        campaignManager.logger.info(ActiveCampaignsLog(currentIdentifiers))

        // A campaign activates only if it is not already pending in the manager and did not fail
        // in this artifacts sync; e.g. current {A,B,C}, pending {A}, failed {C} gives {B}.
        val activatingCampaigns =
            (currentIdentifiers - campaignManager.pendingCampaignIds - syncState.failed.keys).toSet()

        activatingCampaigns.forEach {
            // A missing quota count is reported as version -1.
            val version = campaignManager.manifestManager.getQuotaCount(it) ?: -1
            campaignManager.reportFacade.reportWithCode(it, version)
        }

        // Pending campaigns updated
        val updatedPendingCampaigns = syncState.updated intersect campaignManager.pendingCampaignIds

        // Previously stored ids that are absent from the new manifest; e.g. previous {A,D},
        // current {A,B} gives {D}.
        val inactiveCampaigns = previousCampaigns - currentIdentifiers

        inactiveCampaigns.forEach {
            campaignManager.reportFacade.report(it)
        }

        // Activate campaigns
        val activatedCampaigns = activatingCampaigns union updatedPendingCampaigns

        // Keep new campaigns list
        campaignManager.campaignStore.setPendingIds(currentIdentifiers)

        // Remove inactive campaigns
        campaignManager.dropCampaigns(inactiveCampaigns)

        if (activatedCampaigns.isNotEmpty()) {
            campaignManager.activateCampaigns(activatedCampaigns)
        }
    }
}
