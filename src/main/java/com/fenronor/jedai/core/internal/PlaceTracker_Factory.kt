/*
 * Dagger factory that builds a PlaceTracker: each get() asks both providers for a LocationHistory
 * and a PlaceStore at call time and passes them to the constructor in that order.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.repository.location.LocationHistory
import dagger.internal.Factory
import javax.inject.Provider

class PlaceTracker_Factory private constructor(
    private val locationHistoryProvider: Provider<LocationHistory>,
    private val placeStoreProvider: Provider<PlaceStore>
) : Factory<PlaceTracker> {

    override fun get(): PlaceTracker {
        val locationHistory = locationHistoryProvider.get()
        val place = placeStoreProvider.get()
        return PlaceTracker(locationHistory, place)
    }

    companion object {
        /**
         * The private constructor makes this the only way to obtain the factory.
         */
        @JvmStatic
        fun create(
            locationHistoryProvider: Provider<LocationHistory>,
            placeStoreProvider: Provider<PlaceStore>
        ): PlaceTracker_Factory = PlaceTracker_Factory(locationHistoryProvider, placeStoreProvider)
    }
}
