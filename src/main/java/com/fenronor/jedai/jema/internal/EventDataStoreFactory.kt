/*
 * Supplies an InteractionFilter by returning the JemaNotificationManager obtained from its
 * provider on each get call, after Dagger's null check. It builds nothing itself.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class EventDataStoreFactory(
    private val module: JemaStorageModule,
    private val eventDataStoreProvider: Provider<JemaNotificationManager>
) : Factory<InteractionFilter> {

    public override fun get(): InteractionFilter {var jemaNotificationManager:JemaNotificationManager = eventDataStoreProvider.get();return Preconditions.checkNotNullFromProvides(jemaNotificationManager)}
}
