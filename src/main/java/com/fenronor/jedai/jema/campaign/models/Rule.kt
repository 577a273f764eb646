package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

/**
 * Represents a rule within a campaign in the JEMA model.
 *
 * @property identifier The identifier of the rule.
 * @property trigger The trigger of the rule.
 * @property prerequisites Optional prerequisites of the rule (default is null).
 * @property tags A list of associated tags (default is null).
 * @property extraInfo Optional additional information about the rule (default is null).
 */
@Serializable
data class Rule(
    val identifier: String,
    val trigger: String,
    val prerequisites: RulePrerequisites? = null,
    val tags: List<String>? = null,
    val extraInfo: RuleExtraInfo? = null,
)
