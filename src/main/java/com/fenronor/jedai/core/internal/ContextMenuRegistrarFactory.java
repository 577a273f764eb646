/*
 * Dagger factory that builds a fresh ContextMenuRegistrar on every get call, pulling the
 * DatabaseApi from its provider at that moment rather than once at creation.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextMenuRegistrarFactory implements Factory<ContextMenuRegistrar> {

    private final Provider<DatabaseApi> databaseProvider;

    private ContextMenuRegistrarFactory(Provider<DatabaseApi> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public final ContextMenuRegistrar get() {
        return new ContextMenuRegistrar(databaseProvider.get());
    }

    /**
     * Static entry point for generated wiring; the constructor is private, so instances come only
     * through here.
     */
    public static ContextMenuRegistrarFactory create(Provider<DatabaseApi> databaseProvider) {
        return new ContextMenuRegistrarFactory(databaseProvider);
    }
}
