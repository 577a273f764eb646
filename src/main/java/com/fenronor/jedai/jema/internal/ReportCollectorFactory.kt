/*
 * Dagger factory that returns the ListenerRegistry from its provider as the EventDispatcher for
 * JemaEvent values.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.api.JemaEvent
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class ReportCollectorFactory(
    private val module: JemaStorageModule,
    private val eventsHubProvider: Provider<ListenerRegistry>
) : Factory<EventDispatcher<JemaEvent>> {

    /**
     * ListenerRegistry is exposed as EventDispatcher.
     */
    public override fun get(): EventDispatcher<JemaEvent> {var listenerRegistry:ListenerRegistry = eventsHubProvider.get();return Preconditions.checkNotNullFromProvides(listenerRegistry)}
}
