/*
 * Location listener for GPS fixes: each update is reported to the event callbacks as a GPS
 * location before the base class handles it with the registrations given at construction.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import java.util.Collection;

public final class GpsLocationListener extends LocationListenerBase
{

	public GpsLocationListener(
			final SensorEventCallbacks sensorEventRelay,
			final Collection<ListenerRegistration<LocationListener2>> registrations
	)
	{
		super(sensorEventRelay, registrations);
	}

	@Override
	public final void onLocationChanged(Location location)
	{
		eventCallbacks.onGpsLocationChanged(location);
		super.onLocationChanged(location);
	}
}
