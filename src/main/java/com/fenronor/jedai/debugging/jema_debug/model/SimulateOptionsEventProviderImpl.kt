/*
 * Passes every call through unchanged. Option lists come from simulateOptionsCreator, and events
 * come from simulateEventCreator. Because no logic is added here, the choice of list by rule type
 * and by option id is made in the options creator. How the picks turn into an event is decided by
 * the event creator.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.jema.RuleExtraInfoModel

class SimulateOptionsEventProviderImpl(
    private val simulateOptionsCreator: SimulateOptionsCreator,
    private val simulateEventCreator: SimulateEventCreator,
) : SimulateOptionsEventProvider {

    override fun provideOptions(
        campaignId: String,
        ruleId: String,
        ruleType: String,
        extraInfo: RuleExtraInfoModel?,
    ): SimulateOptionsModel? {
        return simulateOptionsCreator.create(campaignId, ruleId, ruleType, extraInfo)
    }

    override fun provideTypeEventOpt(opt: SimulateOptionsState.Options): SimulateOptionsModel? {
        return simulateOptionsCreator.create(opt)
    }

    override fun provideEvent(opt: SimulateOptionsState.Event): JedAIEvent? {
        return simulateEventCreator.create(opt)
    }

    /**
     * The id and the whole list are forwarded as given, and simulateEventCreator decides how they
     * become one ApplicationEvent.
     */
    override fun provideEvent(
        id: String,
        opts: List<SimulateOptionsState.ApplicationEvent>
    ): ApplicationEvent? {
        return simulateEventCreator.create(id, opts)
    }
}
