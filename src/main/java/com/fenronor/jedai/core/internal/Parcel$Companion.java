/*
 * Dagger factory that gets an ApiService from HttpRequestHeader's provideApiService. On each get
 * call it passes the module a NetworkClient drawn from the stored provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Parcel$Companion implements Factory {
    private final HttpRequestHeader module;
    private final Provider<NetworkClient> okHttpClientProvider;

    private Parcel$Companion(HttpRequestHeader httpRequestHeader, Provider<NetworkClient> provider) {
        this.module = httpRequestHeader;
        this.okHttpClientProvider = provider;
    }

    @Override
    public final Object get() {
        // A null ApiService from the module makes checkNotNullFromProvides throw a
        // NullPointerException here rather than where the service is used.
        return (ApiService) Preconditions.checkNotNullFromProvides(this.module.provideApiService(this.okHttpClientProvider.get()));
    }

    public static Parcel$Companion create(HttpRequestHeader httpRequestHeader, Provider<NetworkClient> provider) {
        return new Parcel$Companion(httpRequestHeader, provider);
    }
}
