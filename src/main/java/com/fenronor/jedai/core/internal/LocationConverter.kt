package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.poi.Point
import com.fenronor.jedai.core.logger.JedAILogger
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class LocationConverter {

    companion object {
        /**
         * Converts an instance of [Point] to [Location]
         * The accuracy and altitude of the Location will be set to 0.
         * A null point logs a warning and gives null.
         */
        @JvmStatic
        fun Point?.toLocation(): Location? {
            val point = this
            return if (point != null) {
                Location("").apply {
                    latitude = point.latitude
                    longitude = point.longitude
                    altitude = 0.0
                    accuracy = 0.0f
                }
            } else {
                JedAILogger.getLogger(Point::class.java).warning(LocationConverterWarning)
                null
            }
        }
    }

    /**
     * Provides [PlaceV2.Places] backed by the given service
     */
    @Provides
    @Singleton
    fun providePlaces(service: PlacesServiceV2): PlaceV2.Places = service

}
