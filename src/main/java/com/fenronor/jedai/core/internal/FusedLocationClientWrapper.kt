/*
 * Forwards location and settings calls straight to the Play services clients and returns their
 * Tasks unchanged, adding no state or threading of its own.
 */
package com.fenronor.jedai.core.internal

import android.app.PendingIntent
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task

internal class FusedLocationClientWrapper : FusedLocationOps {
    /**
     * A null client yields a null Task and no call is made, as in the two update methods below.
     */
    override fun getLastLocation(client: FusedLocationProviderClient?): Task<Location>? {
        return client?.lastLocation
    }

    override fun requestUpdates(
        client: FusedLocationProviderClient?,
        request: LocationRequest,
        intent: PendingIntent
    ): Task<Void>? {
        return client?.requestLocationUpdates(request, intent)
    }

    override fun removeUpdates(
        client: FusedLocationProviderClient?,
        intent: PendingIntent
    ): Task<Void>? {
        return client?.removeLocationUpdates(intent)
    }

    override fun checkLocationSettings(
        client: SettingsClient,
        request: LocationSettingsRequest
    ): Task<LocationSettingsResponse> {
        // The settings client is non-null here, so this always returns a Task.
        return client.checkLocationSettings(request)
    }

}
