/*
 * Dagger factory for DatabaseHelper. On each get call it draws a JedAIDBOpenHelper from its
 * provider and hands it to the CancellationTokenSource module's provideDatabaseHelper.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnCompleteListener implements Factory {
    private final Provider<com.fenronor.jedai.core.repository.JedAIDBOpenHelper> dbProvider;
    private final CancellationTokenSource module;

    private OnCompleteListener(CancellationTokenSource cancellationTokenSource, Provider<com.fenronor.jedai.core.repository.JedAIDBOpenHelper> provider) {
        this.module = cancellationTokenSource;
        this.dbProvider = provider;
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // dependents never receive a null helper from this factory.
        return (com.fenronor.jedai.core.storage.database.DatabaseHelper) Preconditions.checkNotNullFromProvides(this.module.provideDatabaseHelper(this.dbProvider.get()));
    }

    public static OnCompleteListener create(CancellationTokenSource cancellationTokenSource, Provider<com.fenronor.jedai.core.repository.JedAIDBOpenHelper> provider) {
        return new OnCompleteListener(cancellationTokenSource, provider);
    }
}
