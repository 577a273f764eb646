/*
 * Dagger factory that passes the provided CoreDbOpenHelper through
 * CancellationTokenSource.provideCoreDbHelper and returns it as the core DatabaseHelper.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.CoreDbOpenHelper;
import com.fenronor.jedai.core.storage.database.DatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Continuation implements Factory {
    private final CancellationTokenSource helperModule;

    private final Provider<CoreDbOpenHelper> dbHelperProvider;

    private Continuation(CancellationTokenSource helperModule, Provider<CoreDbOpenHelper> dbHelperProvider) {
        this.helperModule = helperModule;
        this.dbHelperProvider = dbHelperProvider;
    }

    public static Continuation create(CancellationTokenSource helperModule, Provider<CoreDbOpenHelper> dbHelperProvider) {
        return new Continuation(helperModule, dbHelperProvider);
    }

    @Override
    public final Object get() {
        // The module method returns its argument unchanged, so the null check fails only when the
        // provider supplies null; this factory does no caching itself.
        return (DatabaseHelper) Preconditions.checkNotNullFromProvides(this.helperModule.provideCoreDbHelper(this.dbHelperProvider.get()));
    }
}
