/*
 * Builds a new RecordStore on each get call from the DatabaseApi its provider returns at that
 * moment.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordStoreFactory implements Factory<RecordStore> {
    private final Provider<DatabaseApi> apiProvider;

    private RecordStoreFactory(Provider<DatabaseApi> provider) {
        this.apiProvider = provider;
    }

    public static RecordStoreFactory create(Provider<DatabaseApi> provider) {
        return new RecordStoreFactory(provider);
    }

    @Override
    public final RecordStore get() {
        // The API is resolved per call, so the store uses whatever instance the provider hands
        // out.
        return new RecordStore(this.apiProvider.get());
    }
}
