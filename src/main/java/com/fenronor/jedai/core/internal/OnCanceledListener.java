/*
 * Dagger factory for PreferencesStore. On each get call it draws an Android Context and a
 * SharedPreferencesFactoryImpl from their providers and passes both to the CancellationTokenSource
 * module's providePreferencesStore.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnCanceledListener implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<SharedPreferencesFactoryImpl> factoryProvider;
    private final CancellationTokenSource module;

    private OnCanceledListener(CancellationTokenSource cancellationTokenSource, Provider<Context> provider, Provider<SharedPreferencesFactoryImpl> factoryProvider) {
        this.module = cancellationTokenSource;
        this.contextProvider = provider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public final Object get() {
        // The context is passed first, then the factory. If the module returns null,
        // checkNotNullFromProvides throws a NullPointerException instead of injecting a null
        // store.
        return (PreferencesStore) Preconditions.checkNotNullFromProvides(this.module.providePreferencesStore(this.contextProvider.get(), this.factoryProvider.get()));
    }

    public static OnCanceledListener create(CancellationTokenSource cancellationTokenSource, Provider<Context> provider, Provider<SharedPreferencesFactoryImpl> factoryProvider) {
        return new OnCanceledListener(cancellationTokenSource, provider, factoryProvider);
    }
}
