/*
 * Dagger factory that builds a new ContextEntryHandler from a Context and a SystemTime on each
 * call.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextEntryHandlerFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider;

    private ContextEntryHandlerFactory(Provider<Context> provider, Provider<com.fenronor.jedai.core.common.SystemTime> provider2) {
        this.contextProvider = provider;
        this.systemTimeProvider = provider2;
    }

    public static ContextEntryHandlerFactory create(Provider<Context> provider, Provider<com.fenronor.jedai.core.common.SystemTime> provider2) {
        return new ContextEntryHandlerFactory(provider, provider2);
    }

    /**
     * The result is typed as Object because the class implements raw Factory, so a caller needing
     * a ContextEntryHandler has to cast; ProvideEntryHandlerFactory consumes a provider of this
     * type.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new ContextEntryHandler(this.contextProvider.get(), this.systemTimeProvider.get());
    }
}
