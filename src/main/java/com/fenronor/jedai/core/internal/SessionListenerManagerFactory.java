/*
 * Builds a SessionListenerManager on each get call from four providers resolved in the manager
 * constructor's order. No instance is cached here, so each call constructs a new manager.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionListenerManagerFactory implements Factory<SessionListenerManager> {
    private final Provider<LocationSource> locationSourceProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<MinSampleMerger> mergerProvider;
    private final Provider<SessionManager> sessionManagerProvider;

    /**
     * Parameters come in constructor order (session manager, location source, merger, handler),
     * unlike the field declaration order; the assignments pair by name.
     */
    private SessionListenerManagerFactory(Provider<SessionManager> provider, Provider<LocationSource> provider2, Provider<MinSampleMerger> provider3, Provider<Handler> provider4) {
        this.sessionManagerProvider = provider;
        this.locationSourceProvider = provider2;
        this.mergerProvider = provider3;
        this.handlerProvider = provider4;
    }

    public static SessionListenerManagerFactory create(Provider<SessionManager> provider, Provider<LocationSource> provider2, Provider<MinSampleMerger> provider3, Provider<Handler> provider4) {
        return new SessionListenerManagerFactory(provider, provider2, provider3, provider4);
    }

    @Override
    public final SessionListenerManager get() {
        // Providers are queried once per call, session manager first and handler last, and the
        // argument order must match the manager constructor exactly.
        return new SessionListenerManager(this.sessionManagerProvider.get(), this.locationSourceProvider.get(), this.mergerProvider.get(), this.handlerProvider.get());
    }
}
