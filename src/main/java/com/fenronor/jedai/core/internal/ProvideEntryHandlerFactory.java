/*
 * Dagger factory that exposes HandlerModule's EntryHandler binding, built from a
 * ContextEntryHandler.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideEntryHandlerFactory implements Factory {
    private final HandlerModule module;
    private final Provider<ContextEntryHandler> contextEntryHandlerProvider;

    private ProvideEntryHandlerFactory(HandlerModule module, Provider<ContextEntryHandler> contextEntryHandler) {
        this.module = module;
        this.contextEntryHandlerProvider = contextEntryHandler;
    }

    public static ProvideEntryHandlerFactory create(HandlerModule module, Provider<ContextEntryHandler> contextEntryHandler) {
        return new ProvideEntryHandlerFactory(module, contextEntryHandler);
    }

    /**
     * The handler comes from ContextEntryHandlerFactory's provider; if the module returns null,
     * checkNotNullFromProvides throws NullPointerException.
     */
    @Override // javax.inject.Provider
    public final EntryHandler get() {
        return (EntryHandler) Preconditions.checkNotNullFromProvides(this.module.provideEntryHandler(this.contextEntryHandlerProvider.get()));
    }
}
