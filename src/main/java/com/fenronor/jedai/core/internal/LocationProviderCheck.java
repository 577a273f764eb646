/*
 * Availability check for one location provider. A subclass supplies the provider name and the
 * permission it needs. isAvailable() is true only when that permission is granted, the
 * LocationManager has the provider, and the provider is currently enabled.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

import com.fenronor.jedai.core.common.DeviceProperties;

public abstract class LocationProviderCheck extends AvailabilityCheck {
    protected final LocationManager locationManager;
    protected final String provider;
    private final DeviceProperties deviceProperties;
    private final Context context;
    private final String permission;

    public LocationProviderCheck(Context context, DeviceProperties deviceProperties, LocationManager locationManager, String provider, String permission) {
        this.context = context;
        this.locationManager = locationManager;
        this.provider = provider;
        this.permission = permission;
        this.deviceProperties = deviceProperties;
    }

    @Override
    public final boolean isAvailable() {
        // && short-circuits in order, so the LocationManager is never asked about the provider
        // when the permission is missing, and isProviderEnabled runs only for a provider the
        // device has.
        return deviceProperties.hasPermission(context, permission) && androidx.core.location.LocationManagerCompat.hasProvider(locationManager, provider) && locationManager.isProviderEnabled(provider);
    }
}
