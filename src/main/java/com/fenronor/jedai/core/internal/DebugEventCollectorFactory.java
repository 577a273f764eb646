/*
 * Builds a new DebugEventCollector on each get call around a DataChannel of LocationModel lists,
 * obtained from its provider at call time.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.LocationModel;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class DebugEventCollectorFactory implements Factory<DebugEventCollector> {
    /**
     * The full generic type must match the collector's constructor parameter; the channel is
     * resolved lazily in get.
     */
    private final Provider<DataChannel<List<LocationModel>>> channelProvider;

    private DebugEventCollectorFactory(Provider<DataChannel<List<LocationModel>>> provider) {
        this.channelProvider = provider;
    }

    public static DebugEventCollectorFactory create(Provider<DataChannel<List<LocationModel>>> provider) {
        return new DebugEventCollectorFactory(provider);
    }

    @Override
    public final DebugEventCollector get() {
        return new DebugEventCollector(this.channelProvider.get());
    }
}
