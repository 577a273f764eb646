/*
 * Turns a CampaignModel into the detail screen's UI model. Section titles come from string
 * resources through the injected Context. The campaign's rules fill the simulate section, and the
 * state section is left empty.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import android.content.Context
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.RulesModel
import javax.inject.Inject

class CampaignDetailsUiMapper @Inject constructor(private val context: Context) :
    Mapper<CampaignModel, CampaignDetailsUiModel> {

    /**
     * stateModel always gets an empty data list here, so only its title shows until something else
     * fills it.
     */
    override fun mapFrom(source: CampaignModel): CampaignDetailsUiModel {
        return CampaignDetailsUiModel(
            id = source.identifier,
            title = source.title,
            stateModel = CampaignInfoModel(
                title = context.getString(R.string.current_state_title),
                data = emptyList()
            ),
            simulateRules = toRulesUiModel(source.rules)
        )
    }

    /**
     * Builds one InfoModel per rule, keeping the rules' order, from its identifier, trigger and
     * extraInfo; an empty rules list gives a section with a title and no rows.
     */
    private fun toRulesUiModel(rules: List<RulesModel>): CampaignInfoModel {
        return CampaignInfoModel(
            title = context.getString(R.string.simulate_rules_title),
            data = rules.map { rule ->
                InfoModel(rule.identifier, rule.trigger, rule.extraInfo)
            }
        )
    }
}
