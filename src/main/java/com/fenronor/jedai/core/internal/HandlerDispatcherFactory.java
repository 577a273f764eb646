/*
 * Supplies a kotlinx coroutines HandlerDispatcher by giving the Handler fetched from its provider
 * to the held DispatcherModule on each get call.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.android.HandlerDispatcher;

public final class HandlerDispatcherFactory implements Factory<HandlerDispatcher> {
    private final DispatcherModule module;
    /**
     * The Handler is resolved per call, so the dispatcher is bound to whichever Handler the
     * provider returns at that time.
     */
    private final Provider<Handler> handlerProvider;

    private HandlerDispatcherFactory(DispatcherModule dispatcherModule, Provider<Handler> provider) {
        this.module = dispatcherModule;
        this.handlerProvider = provider;
    }

    public static HandlerDispatcherFactory create(DispatcherModule dispatcherModule, Provider<Handler> provider) {
        return new HandlerDispatcherFactory(dispatcherModule, provider);
    }

    @Override
    public final HandlerDispatcher get() {
        // A null result from the module throws NullPointerException here, so callers get a
        // dispatcher or an exception.
        return (HandlerDispatcher) Preconditions.checkNotNullFromProvides(this.module.provideDispatcher(this.handlerProvider.get()));
    }
}
