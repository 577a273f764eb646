/*
 * Dagger factory that asks DispatcherModule for a coroutine HandlerDispatcher built from the
 * injected Handler.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.android.HandlerDispatcher;

public final class ProvideDispatcherFactory implements Factory {
    private final Provider<Handler> handlerProvider;
    private final DispatcherModule module;

    private ProvideDispatcherFactory(DispatcherModule module, Provider<Handler> handler) {
        this.module = module;
        this.handlerProvider = handler;
    }

    public static ProvideDispatcherFactory create(DispatcherModule module, Provider<Handler> handler) {
        return new ProvideDispatcherFactory(module, handler);
    }

    /**
     * Resolves the Handler on each call and throws NullPointerException through
     * checkNotNullFromProvides if the module returns null.
     */
    @Override // javax.inject.Provider
    public final HandlerDispatcher get() {
        return (HandlerDispatcher) Preconditions.checkNotNullFromProvides(this.module.provideDispatcher(this.handlerProvider.get()));
    }
}
