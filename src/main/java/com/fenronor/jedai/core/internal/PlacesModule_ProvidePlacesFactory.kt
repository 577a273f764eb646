/*
 * Dagger factory that obtains Places from PlacesModule: each get() fetches a PlacesBackend from
 * its provider and hands it to providePlaces.
 */
package com.fenronor.jedai.core.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class PlacesModule_ProvidePlacesFactory private constructor(
    private val module: PlacesModule,
    private val backendProvider: Provider<PlacesBackend>
) : Factory<Places> {

    /**
     * checkNotNullFromProvides throws a NullPointerException if providePlaces returns null, so
     * callers never receive a null Places.
     */
    override fun get(): Places =
        Preconditions.checkNotNullFromProvides(module.providePlaces(backendProvider.get()))

    companion object {
        @JvmStatic
        fun create(
            module: PlacesModule,
            backendProvider: Provider<PlacesBackend>
        ): PlacesModule_ProvidePlacesFactory = PlacesModule_ProvidePlacesFactory(module, backendProvider)
    }
}
