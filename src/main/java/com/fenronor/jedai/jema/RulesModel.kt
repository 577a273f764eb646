/*
 * Describes one rule by a required identifier and trigger, with optional prerequisites and extra
 * info.
 */
package com.fenronor.jedai.jema

data class RulesModel(
        val identifier: String,
        val trigger: String,
        val prerequisites: RulePrerequisitesModel? = null,
        val extraInfo: RuleExtraInfoModel? = null
)
