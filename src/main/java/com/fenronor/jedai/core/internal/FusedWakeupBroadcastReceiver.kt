/*
 * Holds one record of date, hour and minute, duration, count, type, vehicle id, enter and exit
 * timestamps and a latitude/longitude pair, and nests a Dagger factory. The factory keeps a
 * DatabaseApi provider and, each time get is called, passes a DatabaseApi taken from it to
 * restart.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.db.DatabaseApi
import dagger.internal.Factory
import javax.inject.Provider

internal data class FusedWakeupBroadcastReceiver(
    val year: Int,
    val month: Int,
    val day: Int,
    val hour: Int,
    val duration: Long,
    val minute: Int,
    val count: Int,
    val type: String,
    val vehicleId: Int,
    val enterTimeStamp: Long,
    val enterTimeStampLocal: Long,
    val exitTimeStampLocal: Long,
    val lat: Double,
    val lon: Double
) {
    /**
     * The constructor is private, so instances come only from create; get returns Any, so callers
     * must cast the result.
     */
    internal class Companion private constructor(databaseApiProvider: Provider<DatabaseApi>) : Factory<Any> {
        private val databaseApiProvider: Provider<DatabaseApi> = databaseApiProvider
        override fun get(): Any {
            // The provider is queried on every get, so its own scoping decides whether each call
            // sees the same DatabaseApi.
            return restart(databaseApiProvider.get())
        }

        companion object {
            /**
             * JvmStatic lets Java callers reach create as a static method on this nested class.
             */
            @JvmStatic
            fun create(databaseApiProvider: Provider<DatabaseApi>): FusedWakeupBroadcastReceiver.Companion {
                return FusedWakeupBroadcastReceiver.Companion(databaseApiProvider)
            }
        }
    }

    // The textual form keeps the entity's own name rather than the class name.
    override fun toString(): String {
        return "DailyPoiGeoVisit(year=" + year + ", month=" + month + ", day=" + day +
            "" + hour + ", duration=" + duration + "" + minute + ", count=" +
            count + ", type=" + type + ", vehicleId=" + vehicleId + ", enterTimeStamp=" + enterTimeStamp +
            ", enterTimeStampLocal=" + enterTimeStampLocal + ", exitTimeStampLocal=" + exitTimeStampLocal + ", lat=" + lat +
            ", lon=" + lon + ")"
    }
}
