/*
 * Declares the calls the simulation screens use. They fetch the options for a rule, then the
 * follow-up options for a picked Options, then build an event from a picked Event or from an
 * application-event list. Each call may return null.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.jema.RuleExtraInfoModel

interface SimulateOptionsEventProvider {
    fun provideOptions(
        campaignId: String,
        ruleId: String,
        ruleType: String,
        extraInfo: RuleExtraInfoModel?,
    ): SimulateOptionsModel?
    fun provideTypeEventOpt(opt: SimulateOptionsState.Options): SimulateOptionsModel?
    fun provideEvent(opt: SimulateOptionsState.Event): JedAIEvent?
    fun provideEvent(id: String, opts: List<SimulateOptionsState.ApplicationEvent>): ApplicationEvent?
}
