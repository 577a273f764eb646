/*
 * Pairs a fetch status with the delivered manifest, which may be null.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.models.Manifest

data class ManifestDelivery(
    val manifest: Manifest?,
    val status: FetchStatus
)
