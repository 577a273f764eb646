/*
 * Builds a new EntryStore on each get call from the DatabaseApi its provider returns at that
 * moment.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntryStoreFactory implements Factory<EntryStore> {
    private final Provider<DatabaseApi> apiProvider;

    private EntryStoreFactory(Provider<DatabaseApi> provider) {
        this.apiProvider = provider;
    }

    public static EntryStoreFactory create(Provider<DatabaseApi> provider) {
        return new EntryStoreFactory(provider);
    }

    @Override
    public final EntryStore get() {
        // The API is resolved per call, so the store shares whatever instance the provider hands
        // out.
        return new EntryStore(this.apiProvider.get());
    }
}
