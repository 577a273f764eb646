/*
 * Builds a new HandlerComponent on each get from a Context and a Handler. create only stores the
 * two providers, and they are first queried when get runs.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntervalMillisFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<Handler> handlerProvider;

    /**
     * The order matters: the first provider supplies the Context and the second the Handler,
     * matching HandlerComponent's argument order.
     */
    private IntervalMillisFactory(Provider<Context> provider, Provider<Handler> provider2) {
        this.contextProvider = provider;
        this.handlerProvider = provider2;
    }

    public static IntervalMillisFactory create(Provider<Context> provider, Provider<Handler> provider2) {
        return new IntervalMillisFactory(provider, provider2);
    }

    @Override
    public final Object get() {
        return new HandlerComponent(this.contextProvider.get(), this.handlerProvider.get());
    }
}
