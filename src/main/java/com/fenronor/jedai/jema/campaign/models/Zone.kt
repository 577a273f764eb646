/*
 * Serializable zone that pairs an identifier with its list of geohash area strings.
 */
package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

@Serializable
public data class Zone(
    val identifier: String,
    val geohashAreas: List<String>)
