/*
 * Builds a SimulateOptionsModel from existing Options state, or from a campaign id, rule id, rule
 * type and optional extra info.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.jema.RuleExtraInfoModel

interface SimulateOptionsCreator {
    fun create(opt: SimulateOptionsState.Options): SimulateOptionsModel
    fun create(
        campaignId: String,
        ruleId: String,
        ruleType: String,
        extraInfo: RuleExtraInfoModel?
    ): SimulateOptionsModel
}
