/*
 * Pairs a fetch status with the manifest campaign it refers to.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.models.ManifestCampaign

data class ArtifactDownloadResult(
    val status: FetchStatus,
    val campaign: ManifestCampaign
)
