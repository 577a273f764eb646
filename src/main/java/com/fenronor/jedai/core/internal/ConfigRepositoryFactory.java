/*
 * Injection factory for ConfigRepository. create keeps the providers for the config listener and
 * the database API, and each get asks both for a value and builds a new repository.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigRepositoryFactory implements Factory<ConfigRepository> {
    private final Provider<ConfigListener> listenerProvider;
    private final Provider<DatabaseApi> databaseApiProvider;

    private ConfigRepositoryFactory(Provider<ConfigListener> listenerProvider2, Provider<DatabaseApi> databaseApiProvider2) {
        this.listenerProvider = listenerProvider2;
        this.databaseApiProvider = databaseApiProvider2;
    }

    @Override
    public final ConfigRepository get() {
        // The listener provider is queried before the database provider, and the values go to the
        // constructor in that order. get itself caches neither the values nor the repository.
        ConfigRepository configRepository = new ConfigRepository(this.listenerProvider.get(), this.databaseApiProvider.get());
        return configRepository;
    }

    public static ConfigRepositoryFactory create(Provider<ConfigListener> listenerProvider2, Provider<DatabaseApi> databaseApiProvider2) {
        ConfigRepositoryFactory configRepositoryFactory = new ConfigRepositoryFactory(listenerProvider2, databaseApiProvider2);
        return configRepositoryFactory;
    }
}
