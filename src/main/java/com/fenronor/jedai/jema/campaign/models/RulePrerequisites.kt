/*
 * Serializable prerequisites for a rule; the list of geofence providers is optional and defaults
 * to null.
 */
package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

@Serializable
data class RulePrerequisites(
    val geofenceProviders: List<CampaignProvider>? = null,
)
