/*
 * Dagger factory that builds a new EntryDispatcher from the EntryHandler binding and the
 * JedAIApiComponent on each call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntryDispatcherFactory implements Factory<EntryDispatcher> {
    private final Provider<EntryHandler> entryHandlerProvider;
    private final Provider<JedAIApiComponent> jedAiApiProvider;

    private EntryDispatcherFactory(Provider<EntryHandler> entryHandlerProvider, Provider<JedAIApiComponent> jedAiApiProvider) {
        this.entryHandlerProvider = entryHandlerProvider;
        this.jedAiApiProvider = jedAiApiProvider;
    }

    public static EntryDispatcherFactory create(Provider<EntryHandler> entryHandlerProvider, Provider<JedAIApiComponent> jedAiApiProvider) {
        return new EntryDispatcherFactory(entryHandlerProvider, jedAiApiProvider);
    }

    /**
     * Both providers are resolved on each call, in the order handler then API component; the
     * EntryHandler comes from HandlerModule through ProvideEntryHandlerFactory.
     */
    @Override // javax.inject.Provider
    public final EntryDispatcher get() {
        return new EntryDispatcher(this.entryHandlerProvider.get(), this.jedAiApiProvider.get());
    }
}
