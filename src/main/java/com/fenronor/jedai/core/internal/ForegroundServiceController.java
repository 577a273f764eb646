/*
 * A contract for tracking a foreground service and its observers. Callers register or replace a
 * Terminable service, attach, reattach or unregister a ForegroundStateListener along with a Kotlin
 * callback, stop the service, and query readiness, running status and the current
 * ForegroundServiceState.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.service.ForegroundServiceState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ForegroundServiceController {
    boolean isReady();

    boolean isRunning();

    ForegroundServiceState getState();

    void register(Terminable foregroundService);

    void attach(ForegroundStateListener listener, Function0<Unit> startGPS);

    void unregister(ForegroundStateListener listener, Function0<Unit> onEnd);

    void reattach(ForegroundStateListener listener, Function0<Unit> callback);

    void stop();

    void setTerminable(Terminable foregroundService);
}
