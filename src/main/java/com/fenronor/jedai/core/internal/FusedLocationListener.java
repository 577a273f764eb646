/*
 * Location listener for fused fixes: each update is first reported to the shared event callbacks
 * as a fused location, then passed on to the base class handling.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import java.util.Collection;

public final class FusedLocationListener extends LocationListenerBase
{

	public FusedLocationListener(
			final SensorEventCallbacks callbacks,
			final Collection<ListenerRegistration<LocationListener2>> registrations
	)
	{
		super(callbacks, registrations);
	}

	@Override
	public final void onLocationChanged(Location location)
	{
		eventCallbacks.onFusedLocationChanged(location);
		super.onLocationChanged(location);
	}
}
