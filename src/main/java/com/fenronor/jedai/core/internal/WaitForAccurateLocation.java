/*
 * Singleton TimerFactory that creates LocationResult timers. It pairs each call's handler, context
 * and end time with the IntervalConfig and SystemTime injected once at construction.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class WaitForAccurateLocation implements TimerFactory {
    private final IntervalConfig intervalConfig;
    private final SystemTime systemTime;

    @Inject
    public WaitForAccurateLocation(IntervalConfig intervalConfig, SystemTime systemTime) {
        this.intervalConfig = intervalConfig;
        this.systemTime = systemTime;
    }

    @Override
    public final TimerController createTimer(Handler handler, Context app, SystemTime systemTime, long endTime) {
        // The tracker gets the SystemTime held by this object, not the one passed in. The end time
        // is forwarded unchanged.
        return new LocationResult(handler, app, endTime, this.intervalConfig, this.systemTime);
    }
}
