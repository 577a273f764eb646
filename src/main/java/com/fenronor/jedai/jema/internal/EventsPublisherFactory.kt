package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class EventsPublisherFactory(
    private val module: JemaEventsModule,
    private val eventsHubProvider: Provider<ListenerRegistry>
) : Factory<ListenerRegistrar> {

    /**
     * ListenerRegistry is exposed here as ListenerRegistrar and in EventsReceiverFactory as
     * EventDispatcher.
     */
    public override fun get(): ListenerRegistrar {var listenerRegistry:ListenerRegistry = eventsHubProvider.get();return Preconditions.checkNotNullFromProvides(listenerRegistry) as ListenerRegistrar}
}
