package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

/**
 * The application event a rule listens to, with its optional parameters.
 */
@Serializable
data class ApplicationEventInfo(
    val identifier: String? = null,
    val parameters: HashMap<String, String>? = null,
)
