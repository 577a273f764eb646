/*
 * Builds a new ClockComponent around a SystemTime on each get. create only stores the provider,
 * and it is queried on every get, so each component receives whatever instance that binding
 * returns at that moment.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveLocationUpdatesFactory implements Factory {
    private final Provider<SystemTime> systemTimeProvider;

    private RemoveLocationUpdatesFactory(Provider<SystemTime> provider) {
        this.systemTimeProvider = provider;
    }

    public static RemoveLocationUpdatesFactory create(Provider<SystemTime> provider) {
        return new RemoveLocationUpdatesFactory(provider);
    }

    @Override
    public final Object get() {
        return new ClockComponent(this.systemTimeProvider.get());
    }
}
