/*
 * Dagger factory that builds a new SessionManager on every get call from three providers: the
 * LocationProvider, the TimerControl and the TimezoneHolder.TimeSource. It holds only the
 * providers, so whether sessions share these dependencies depends on how each provider is scoped.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionFactory2 implements Factory<SessionManager> {

    private final Provider<LocationProvider> locationProvider;
    private final Provider<TimerControl> timerControlProvider;
    private final Provider<TimezoneHolder.TimeSource> timeSourceProvider;

    private SessionFactory2(Provider<LocationProvider> locationProvider,
                            Provider<TimerControl> timerControlProvider,
                            Provider<TimezoneHolder.TimeSource> timeSourceProvider) {
        this.locationProvider = locationProvider;
        this.timerControlProvider = timerControlProvider;
        this.timeSourceProvider = timeSourceProvider;
    }

    @Override
    public final SessionManager get() {
        // Arguments are resolved from left to right in the order the SessionManager constructor
        // takes them.
        return new SessionManager(locationProvider.get(), timerControlProvider.get(), timeSourceProvider.get());
    }

    public static SessionFactory2 create(Provider<LocationProvider> locationProvider,
                                         Provider<TimerControl> timerControlProvider,
                                         Provider<TimezoneHolder.TimeSource> timeSourceProvider) {
        return new SessionFactory2(locationProvider, timerControlProvider, timeSourceProvider);
    }
}
