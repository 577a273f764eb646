package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

/**
 * Represents the prerequisites definition in the JEMA model.
 *
 * @property metrics An optional list of metric identifiers (default is null).
 */
@Serializable
data class Prerequisites(
    val metrics: List<String>? = null
)
