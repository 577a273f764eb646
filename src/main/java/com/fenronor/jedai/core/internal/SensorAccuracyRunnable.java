/*
 * Runnable that delivers one accuracy change to one registration's listener. The listener is cast
 * to SensorEventListener only when run, so a registration holding another type fails on the
 * handler's thread.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;

final class SensorAccuracyRunnable implements Runnable
{
	private ListenerRegistration registration;
	private Sensor sensor;
	private int accuracy;

	SensorAccuracyRunnable(ListenerRegistration registration, Sensor sensor, int accuracy)
	{
		this.registration = registration;
		this.sensor = sensor;
		this.accuracy = accuracy;
	}

	@Override
	public final void run()
	{
		((SensorEventListener) registration.listener).onAccuracyChanged(sensor, accuracy);
	}
}
