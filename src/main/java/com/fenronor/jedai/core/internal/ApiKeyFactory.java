/*
 * Supplies an ApiKeyValue of ApiKeys.ApiKey. Each get() takes an ApiKeySource from its provider
 * and passes it to ApiKeyModule.provideApiKey, and a null result makes checkNotNullFromProvides
 * throw NullPointerException. Nothing is cached, so every call runs the module method again.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiKeyFactory implements Factory<ApiKeyValue<ApiKeys.ApiKey>> {
    private final ApiKeyModule module;

    private final Provider<ApiKeySource> sourceProvider;

    private ApiKeyFactory(ApiKeyModule module, Provider<ApiKeySource> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public ApiKeyValue<ApiKeys.ApiKey> get() {
        return Preconditions.checkNotNullFromProvides(module.provideApiKey(sourceProvider.get()));
    }

    public static ApiKeyFactory create(ApiKeyModule module, Provider<ApiKeySource> sourceProvider) {
        return new ApiKeyFactory(module, sourceProvider);
    }
}
