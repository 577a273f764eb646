/*
 * Singleton sensor source whose one SensorEventListener is exposed through getCallback. Each
 * reading is first reported to the shared callbacks, then posted to every registration's handler
 * as a SensorEventRunnable. Accuracy changes are posted in the same way without going through the
 * callbacks.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SensorSource extends ManagedRegistry
{
	@Inject
	public SensorSource(SensorEventCallbacks callbacks)
	{
		super(callbacks);
	}

	private final SensorEventListener listener = new SensorEventListener()
	{

		@Override
		public final void onSensorChanged(SensorEvent event)
		{
			// Expects events with at least three values; indexes 0 to 2 go to the callbacks
			// together with the event timestamp.
			callbacks.onSensorValues(
					event.values[0],
					event.values[1],
					event.values[2],
					event.timestamp
			);

			for (ListenerRegistration registration : registrations) {
				registration.handler.post(new SensorEventRunnable(registration, event));
			}
		}

		@Override
		public final void onAccuracyChanged(Sensor sensor, int accuracy)
		{
			for (ListenerRegistration registration : registrations) {
				registration.handler.post(new SensorAccuracyRunnable(registration, sensor,
						accuracy));
			}
		}
	};

	@Override
	public final Object getCallback()
	{
		return listener;
	}
}
