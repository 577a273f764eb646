package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

/**
 * JEMA model that represents the campaigns manifest
 * @property campaigns the list of campaigns
 * @property notificationsQuotas optional notification quotas (default is null)
 */
@Serializable
data class Manifest(
    val campaigns: List<ManifestCampaign>,
    val notificationsQuotas: List<NotificationQuota>? = null
)
