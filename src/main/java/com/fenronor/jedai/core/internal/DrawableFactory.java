/*
 * Dagger factory that produces a DrawableSource by passing an OpPackageNameSource from its
 * provider into the stored HttpRequestHeader's provideDrawableSource.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrawableFactory implements Factory<DrawableSource> {
    private final HttpRequestHeader header;

    private final Provider<OpPackageNameSource> opPackageNameProvider;

    private DrawableFactory(HttpRequestHeader httpRequestHeader, Provider<OpPackageNameSource> provider) {
        this.header = httpRequestHeader;
        this.opPackageNameProvider = provider;
    }

    public static DrawableFactory create(HttpRequestHeader httpRequestHeader, Provider<OpPackageNameSource> provider) {
        return new DrawableFactory(httpRequestHeader, provider);
    }

    @Override // javax.inject.Provider
    public final DrawableSource get() {
        // Each call asks the provider for a fresh dependency first; a null result from
        // provideDrawableSource fails in Preconditions rather than being returned.
        return (DrawableSource) Preconditions.checkNotNullFromProvides(this.header.provideDrawableSource(this.opPackageNameProvider.get()));
    }
}
