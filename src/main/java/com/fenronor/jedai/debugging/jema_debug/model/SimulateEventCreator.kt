/*
 * Builds simulated events: a JedAIEvent from one Event option, or an ApplicationEvent from an id
 * plus parameter options.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.JedAIEvent

interface SimulateEventCreator {
    fun create(opt: SimulateOptionsState.Event): JedAIEvent
    fun create(
        id: String,
        opts: List<SimulateOptionsState.ApplicationEvent>
    ): ApplicationEvent
}
