/*
 * Declares the calls made on the fused location and settings clients. They check location
 * settings, read the last known location, and start or stop updates that are delivered to a
 * PendingIntent. Each call returns a Play services Task, so callers attach listeners for the
 * result instead of blocking.
 */
package com.fenronor.jedai.core.internal;

import android.app.PendingIntent;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

public interface FusedLocationOps {
    Task<LocationSettingsResponse> checkLocationSettings(SettingsClient client, LocationSettingsRequest locationSettingsRequest);

    Task<Location> getLastLocation(FusedLocationProviderClient client);

    Task<Void> requestUpdates(FusedLocationProviderClient client, LocationRequest locationRequest, PendingIntent pendingIntent);

    Task<Void> removeUpdates(FusedLocationProviderClient client, PendingIntent pendingIntent);
}
