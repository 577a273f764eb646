package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

/**
 * Per-campaign notification limits; both default to null, meaning no limit.
 *
 * @property minimalIntervalMillis Minimal time between two notifications of the campaign.
 * @property totalQuota Maximal number of notifications of the campaign.
 */
@Serializable
data class Quotas(
    val minimalIntervalMillis: Long? = null,
    val totalQuota: Long? = null,
)
