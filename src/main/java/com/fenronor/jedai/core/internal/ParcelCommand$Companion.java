/*
 * Dagger factory that gets a StatsCalculator from HttpRequestHeader's
 * provideDatabaseStatsCalculator. On each get call it passes the module a DatabaseApi drawn from
 * the stored provider.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParcelCommand$Companion implements Factory {
    private final Provider<DatabaseApi> databaseApiProvider;
    private final HttpRequestHeader module;

    private ParcelCommand$Companion(HttpRequestHeader httpRequestHeader, Provider<DatabaseApi> provider) {
        this.module = httpRequestHeader;
        this.databaseApiProvider = provider;
    }

    @Override
    public final Object get() {
        // This binding yields the same StatsCalculator type as the cache-based factory but is
        // built from the database. If the module returns null, checkNotNullFromProvides throws a
        // NullPointerException.
        return (com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator) Preconditions.checkNotNullFromProvides(this.module.provideDatabaseStatsCalculator(this.databaseApiProvider.get()));
    }

    public static ParcelCommand$Companion create(HttpRequestHeader httpRequestHeader, Provider<DatabaseApi> provider) {
        return new ParcelCommand$Companion(httpRequestHeader, provider);
    }
}
