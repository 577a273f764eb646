/*
 * Holds one notification quota with the start and end timestamps it covers.
 */
package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

@Serializable
data class QuotaInterval(
    val quota: Int,
    val from: Long,
    val to: Long
) {

    companion object

}
