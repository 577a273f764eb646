package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() creates a new ItemStore over whatever DatabaseApi the provider currently supplies.
 */
public final class ItemStoreFactory implements Factory<ItemStore> {
    private final Provider<DatabaseApi> apiProvider;

    private ItemStoreFactory(Provider<DatabaseApi> provider) {
        this.apiProvider = provider;
    }

    public static ItemStoreFactory create(Provider<DatabaseApi> provider) {
        return new ItemStoreFactory(provider);
    }

    @Override
    public final ItemStore get() {
        return new ItemStore(this.apiProvider.get());
    }
}
