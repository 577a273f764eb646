/*
 * Returns a new LocationSettingsResponse on each get, after first asking the AlwaysShowSettings
 * provider for its value.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NeedBleFactory implements Factory {
    private final Provider<AlwaysShowSettings> alwaysShowProvider;

    private NeedBleFactory(Provider<AlwaysShowSettings> alwaysShowProvider) {
        this.alwaysShowProvider = alwaysShowProvider;
    }

    public static NeedBleFactory create(Provider<AlwaysShowSettings> alwaysShowProvider) {
        return new NeedBleFactory(alwaysShowProvider);
    }

    @Override
    public final Object get() {
        // The result is not passed on; the call only makes the provider produce its instance
        // before the response is built.
        alwaysShowProvider.get();
        return new LocationSettingsResponse();
    }
}
