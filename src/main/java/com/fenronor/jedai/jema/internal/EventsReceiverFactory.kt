package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class EventsReceiverFactory(
    private val module: JemaEventsModule,
    private val eventsHubProvider: Provider<ListenerRegistry>
) : Factory<EventDispatcher> {

    /**
     * ListenerRegistry is exposed as EventDispatcher; the cast fails if it does not implement it.
     */
    public override fun get(): EventDispatcher {var listenerRegistry:ListenerRegistry = eventsHubProvider.get();return Preconditions.checkNotNullFromProvides(listenerRegistry) as EventDispatcher}
}
