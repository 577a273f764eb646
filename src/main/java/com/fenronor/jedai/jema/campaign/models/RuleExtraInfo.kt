/*
 * Holds optional extra data for a Rule, an application event.
 */
package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

/**
 * The null default lets serialized input omit applicationEvent.
 */
@Serializable
data class RuleExtraInfo(
    val applicationEvent: ApplicationEventInfo? = null,
)
