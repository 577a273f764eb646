/*
 * Builds a PoiResolveData from five injected dependencies: a request, a config source, a Context,
 * device properties and a size option. Every call to get resolves each provider again and
 * constructs a new object, with arguments passed in constructor order.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PoiResolveDataFactory implements Factory<PoiResolveData> {
    /**
     * Each provider is stored unresolved, so its value is read only when get runs and not when the
     * factory is created.
     */
    private final Provider<PoiResolveRequest> requestProvider;
    private final Provider<ConfigSource> configProvider;
    private final Provider<Context> contextProvider;
    private final Provider<DeviceProperties> propertiesProvider;
	private final Provider<PoiResolveOptions.Size> sizeProvider;

    private PoiResolveDataFactory(
            Provider<PoiResolveRequest> requestProvider,
            Provider<ConfigSource> configProvider,
            Provider<Context> contextProvider,
            Provider<DeviceProperties> propertiesProvider,
			Provider<PoiResolveOptions.Size> sizeProvider
    ) {
        this.requestProvider = requestProvider;
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
        this.propertiesProvider = propertiesProvider;
		this.sizeProvider = sizeProvider;
	}

    public static PoiResolveDataFactory create(
            Provider<PoiResolveRequest> requestProvider,
            Provider<ConfigSource> configProvider,
            Provider<Context> contextProvider,
            Provider<DeviceProperties> propertiesProvider,
			Provider<PoiResolveOptions.Size> sizeProvider
    ) {
        return new PoiResolveDataFactory(
                requestProvider,
                configProvider,
                contextProvider,
                propertiesProvider,
				sizeProvider
        );
    }

    @Override
    public PoiResolveData get() {
        // The argument order must match PoiResolveData's constructor, since several parameters
        // differ only in type.
        return new PoiResolveData(
                requestProvider.get(),
                configProvider.get(),
                contextProvider.get(),
                propertiesProvider.get(),
				sizeProvider.get()
        );
    }
}
