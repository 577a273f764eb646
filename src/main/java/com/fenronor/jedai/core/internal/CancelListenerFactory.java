/*
 * Supplies a CancelListener by passing a SuccessHandler, fetched from its provider on each get
 * call, to the provide method of a held CancellationTokenSource.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CancelListenerFactory implements Factory<CancelListener> {
    /**
     * Held directly rather than through a Provider, so every get call uses this same instance to
     * build the listener.
     */
    private final CancellationTokenSource module;
    private final Provider<SuccessHandler> callbackProvider;

    private CancelListenerFactory(CancellationTokenSource cancellationTokenSource, Provider<SuccessHandler> provider) {
        this.module = cancellationTokenSource;
        this.callbackProvider = provider;
    }

    /**
     * Both arguments are stored unchanged, and nothing is resolved until get runs.
     */
    public static CancelListenerFactory create(CancellationTokenSource cancellationTokenSource, Provider<SuccessHandler> provider) {
        return new CancelListenerFactory(cancellationTokenSource, provider);
    }

    @Override
    public final CancelListener get() {
        // A null result from provideCancelListener throws NullPointerException here rather than
        // passing null into the graph.
        return (CancelListener) Preconditions.checkNotNullFromProvides(this.module.provideCancelListener(this.callbackProvider.get()));
    }
}
