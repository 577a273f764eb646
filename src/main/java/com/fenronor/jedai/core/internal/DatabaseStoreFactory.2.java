/*
 * Dagger factory that builds DatabaseStore instances from a DatabaseApi provider; create wraps the
 * provider, and each get call constructs a fresh store.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseStoreFactory implements Factory<DatabaseStore> {
    private final Provider<DatabaseApi> databaseApiProvider;

    private DatabaseStoreFactory(Provider<DatabaseApi> databaseApiProvider) {
        this.databaseApiProvider = databaseApiProvider;
    }

    public static DatabaseStoreFactory create(Provider<DatabaseApi> databaseApiProvider) {
        return new DatabaseStoreFactory(databaseApiProvider);
    }

    @Override
    public DatabaseStore get() {
        // The provider is asked on every call, so whether two stores share one DatabaseApi depends
        // on that provider's own scope.
        DatabaseStore databaseStore = new DatabaseStore(
                databaseApiProvider.get()
        );
        return databaseStore;
    }
}
