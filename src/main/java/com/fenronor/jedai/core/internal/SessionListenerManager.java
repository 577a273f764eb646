/*
 * Singleton-scoped listener manager for LocationListener2 that passes a SessionManager, a
 * LocationSource, a MinSampleMerger and the main-named Handler straight to
 * ConfigurableBaseGeneric.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class SessionListenerManager extends ConfigurableBaseGeneric<LocationListener2> {
    @Inject
    public SessionListenerManager(SessionManager sessionManager, LocationSource locationSource, MinSampleMerger merger, @Named("main") Handler handler) {
        super(sessionManager, locationSource, merger, handler);
    }
}
