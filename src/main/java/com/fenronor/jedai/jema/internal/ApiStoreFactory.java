package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiInternal;

import dagger.internal.Factory;

public final class ApiStoreFactory
    implements Factory<SupportedFeatureProvider> {
    public final javax.inject.Provider<JedAIApiInternal> apiInternalProvider;

    /**
     * The parameter is typed to JedAIApiInternalProvider but stored as Provider<JedAIApiInternal>. Each
     * get() builds a new SupportedFeatureProvider.
     */
    public ApiStoreFactory(
        JedAIApiInternalProvider apiInternalProvider) {
        this.apiInternalProvider = apiInternalProvider;
    }

    @Override
    public final SupportedFeatureProvider get() {
        return new SupportedFeatureProvider(apiInternalProvider.get());
    }
}
