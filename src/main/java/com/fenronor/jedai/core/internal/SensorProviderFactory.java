/*
 * Dagger factory that constructs a new SensorProvider from a provided IntervalMillis and
 * SystemTime.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorProviderFactory implements Factory<SensorProvider> {
    private final Provider<IntervalMillis> intervalMillisProvider;

    private final Provider<SystemTime> systemTimeProvider;

    public static SensorProviderFactory create(Provider<IntervalMillis> intervalMillisProvider, Provider<SystemTime> systemTimeProvider) {
        return new SensorProviderFactory(intervalMillisProvider, systemTimeProvider);
    }

    private SensorProviderFactory(Provider<IntervalMillis> intervalMillisProvider, Provider<SystemTime> systemTimeProvider) {
        this.intervalMillisProvider = intervalMillisProvider;
        this.systemTimeProvider = systemTimeProvider;
    }

    @Override
    public final SensorProvider get() {
        // Both dependencies are pulled on each get call, interval first and then time. Each
        // SensorProvider therefore receives whatever instances those providers yield at that
        // moment, shared only if they are scoped.
        IntervalMillis intervalMillis = intervalMillisProvider.get();
        SystemTime systemTime = systemTimeProvider.get();
        return new SensorProvider(intervalMillis, systemTime);
    }
}
