/*
 * Dagger factory that asks HandlerModule for an Android Handler built from the injected
 * HandlerThread.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideHandlerFactory implements Factory {
    private final Provider<HandlerThread> handlerThreadProvider;
    private final HandlerModule module;

    private ProvideHandlerFactory(HandlerModule module, Provider<HandlerThread> handlerThread) {
        this.module = module;
        this.handlerThreadProvider = handlerThread;
    }

    public static ProvideHandlerFactory create(HandlerModule module, Provider<HandlerThread> handlerThread) {
        return new ProvideHandlerFactory(module, handlerThread);
    }

    /**
     * Resolves the HandlerThread on each call; a null result from the module throws
     * NullPointerException through checkNotNullFromProvides.
     */
    @Override // javax.inject.Provider
    public final Handler get() {
        return (Handler) Preconditions.checkNotNullFromProvides(this.module.provideHandler(this.handlerThreadProvider.get()));
    }
}
