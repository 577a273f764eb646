package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class EventHandlerFactory(
    private val module: JemaStorageModule,
    private val eventProcessorProvider: Provider<JemaEventProcessor>
) : Factory<EventProcessor> {

    /**
     * The provider result is null-checked, then exposed under the EventProcessor interface.
     */
    public override fun get(): EventProcessor {var jemaEventProcessor:JemaEventProcessor = eventProcessorProvider.get();return Preconditions.checkNotNullFromProvides(jemaEventProcessor)}
}
