/*
 * Dagger factory that constructs a new LocationSettingsStates on every get call from three
 * provided dependencies: BlePresence, AccessControl and EventLog.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationSettingsStatesFactory implements Factory<LocationSettingsStates> {
    private final Provider<BlePresence> blePresenceProvider;

    private final Provider<AccessControl> accessControlProvider;

    private final Provider<EventLog> logProvider;

    /**
     * The third parameter supplies the EventLog and is stored as logProvider.
     */
    public static LocationSettingsStatesFactory create(Provider<BlePresence> blePresenceProvider, Provider<AccessControl> accessControlProvider, Provider<EventLog> provider) {
        return new LocationSettingsStatesFactory(blePresenceProvider, accessControlProvider, provider);
    }

    private LocationSettingsStatesFactory(Provider<BlePresence> blePresenceProvider, Provider<AccessControl> accessControlProvider, Provider<EventLog> provider) {
        this.blePresenceProvider = blePresenceProvider;
        this.accessControlProvider = accessControlProvider;
        logProvider = provider;
    }

    @Override
    public final LocationSettingsStates get() {
        // The providers are queried in this order on each call. Whether repeated calls get the
        // same instances depends on how each provider is scoped.
        BlePresence blePresence = this.blePresenceProvider.get();
        AccessControl accessControl = this.accessControlProvider.get();
        EventLog eventLog = logProvider.get();
        return new LocationSettingsStates(blePresence, accessControl, eventLog);
    }
}
