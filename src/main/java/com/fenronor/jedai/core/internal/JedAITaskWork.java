/*
 * Dagger factory for AlarmRepository. The create method stores a DatabaseApi provider and an
 * AlarmWakeupReceiver provider. Each get call draws one value from each and passes them, database
 * first, to a new repository.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JedAITaskWork implements Factory {
    private final Provider<DatabaseApi> databaseApiProvider;
    private final Provider<AlarmWakeupReceiver> receiverProvider;

    private JedAITaskWork(Provider<DatabaseApi> provider, Provider<AlarmWakeupReceiver> receiverProvider) {
        this.databaseApiProvider = provider;
        this.receiverProvider = receiverProvider;
    }

    @Override
    public final Object get() {
        return new AlarmRepository(this.databaseApiProvider.get(), this.receiverProvider.get());
    }

    public static JedAITaskWork create(Provider<DatabaseApi> provider, Provider<AlarmWakeupReceiver> receiverProvider) {
        return new JedAITaskWork(provider, receiverProvider);
    }
}
