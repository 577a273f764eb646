package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.models.Manifest

internal interface ArtifactsManager {

    data class ArtifactsManagerResult(
        val updated: Set<String>,
        val failed: Map<String, String>
    )

    /**
     * The result reports updated and failed entries separately.
     */
    fun downloadCampaigns(manifest: Manifest, forced: Boolean): ArtifactsManagerResult

}
