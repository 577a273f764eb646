/*
 * Serializable record of one campaign manifest entry: identifiers, dates, version, url, etag and
 * optional feature names.
 */
package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

/**
 * Only featuresSet has a default, so decoding accepts input without it; every other property must
 * be present.
 */
@Serializable
data class ManifestCampaign(
    val identifier: String,
    val title: String,
    val creationDate: String,
    val modificationDate: String,
    val version: Int,
    val url: String,
    val etag: String,
    val featuresSet: List<String>? = null
) {
    companion object {

    }
}
