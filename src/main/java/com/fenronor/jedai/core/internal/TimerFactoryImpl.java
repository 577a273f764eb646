/*
 * Singleton TimerFactory whose createTimer returns a new LocationServices built from the given
 * handler, context, clock and period on each call, keeping no state of its own.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class TimerFactoryImpl implements TimerFactory {
    @Inject
    public TimerFactoryImpl() {
    }

    @Override
    public final Timer createTimer(Handler handler, Context context, com.fenronor.jedai.core.common.SystemTime systemTime, long period) {
        return new LocationServices(handler, context, systemTime, period);
    }
}
