package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiInternal;

import dagger.internal.Factory;

public final class ApiStoreFactory
    implements Factory {
    public final javax.inject.Provider<JedAIApiInternal> apiInternalProvider;

    /**
     * The parameter is typed to ApiInternalProvider but stored as Provider<JedAIApiInternal>. Each
     * get() builds a new SupportedFeatureProvider.
     */
    public ApiStoreFactory(
        ApiInternalProvider apiInternalProvider) {
        this.apiInternalProvider = apiInternalProvider;
    }

    @Override
    public final Object get() {
        return new SupportedFeatureProvider(apiInternalProvider.get());
    }
}
