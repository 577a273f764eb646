/*
 * Supplies a ListenerRegistrar of JemaEventListener by returning the ListenerRegistry taken from
 * its provider on each get call, so registrations go to that registry instance. Preconditions
 * rejects a null result.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.api.JemaEventListener
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class EventsPublisherFactory(
    private val module: JemaStorageModule,
    private val eventsHubProvider: Provider<ListenerRegistry>
) : Factory<ListenerRegistrar<JemaEventListener>> {

    public override fun get(): ListenerRegistrar<JemaEventListener> {var listenerRegistry:ListenerRegistry = eventsHubProvider.get();return Preconditions.checkNotNullFromProvides(listenerRegistry)}
}
