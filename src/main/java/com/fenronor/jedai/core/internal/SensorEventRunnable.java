/*
 * Runnable that hands one SensorEvent to one registration's listener, cast to SensorEventListener
 * when run. SensorSource posts it to that registration's handler, so delivery happens on that
 * handler's thread.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class SensorEventRunnable implements Runnable
{
	private ListenerRegistration registration;
	private SensorEvent event;

	SensorEventRunnable(ListenerRegistration registration, SensorEvent event)
	{
		this.registration = registration;
		this.event = event;
	}

	@Override
	public final void run()
	{
		((SensorEventListener) registration.listener).onSensorChanged(event);
	}
}
