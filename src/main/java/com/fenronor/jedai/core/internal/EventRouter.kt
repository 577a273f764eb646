/*
 * Forwards each app event to the sink for its subtype, so one listener feeds three separately
 * typed channels.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject

internal class EventRouter @Inject constructor(
    private val primarySink: EventSink<AppEvent.Primary>,
    private val secondarySink: EventSink<AppEvent.Secondary>,
    private val tertiarySink: EventSink<AppEvent.Tertiary>
) : EventListener {
    override fun onEvent(appEvent: AppEvent) {
        // Events of any other subtype match no branch and are dropped without notice.
        if (appEvent is AppEvent.Primary) primarySink.send(appEvent)
        else if (appEvent is AppEvent.Secondary) secondarySink.send(appEvent)
        else if (appEvent is AppEvent.Tertiary) tertiarySink.send(appEvent)
    }
}
