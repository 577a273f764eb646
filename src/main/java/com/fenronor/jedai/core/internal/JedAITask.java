/*
 * Dagger factory that builds a new ForegroundServiceState$Start on each get call and passes it the
 * DatabaseApi drawn from its single stored provider.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JedAITask implements Factory {
    private final Provider<DatabaseApi> databaseApiProvider;

    @Override
    public final Object get() {
        return new ForegroundServiceState$Start(this.databaseApiProvider.get());
    }

    private JedAITask(Provider<DatabaseApi> provider) {
        this.databaseApiProvider = provider;
    }

    public static JedAITask create(Provider<DatabaseApi> provider) {
        return new JedAITask(provider);
    }
}
