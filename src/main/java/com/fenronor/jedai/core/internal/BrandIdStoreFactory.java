/*
 * Builds a new BrandIdStore around the DatabaseApi from its provider on every get(). The private
 * constructor makes create the only entry point, and instance sharing is left to the provider's
 * scope.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrandIdStoreFactory implements Factory<BrandIdStore> {
    private final Provider<DatabaseApi> databaseProvider;

    private BrandIdStoreFactory(Provider<DatabaseApi> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public BrandIdStore get() {
        return new BrandIdStore(databaseProvider.get());
    }

    public static BrandIdStoreFactory create(Provider<DatabaseApi> databaseProvider) {
        return new BrandIdStoreFactory(databaseProvider);
    }
}
