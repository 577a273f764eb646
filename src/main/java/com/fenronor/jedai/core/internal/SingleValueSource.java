package com.fenronor.jedai.core.internal;

/**
 * Base class for sources that expose a single listener
 */

public abstract class SingleValueSource extends ManagedRegistry
{
	protected LocationListener2 listener;

	public SingleValueSource(SensorEventCallbacks callbacks)
	{
		super(callbacks);
	}

	public final LocationListener2 getListener()
	{
		return listener;
	}

	@Override
	public final Object getCallback()
	{
		return listener;
	}
}
