/*
 * Dagger factory that builds a new SleepSegmentRepository around a DatabaseHelper obtained from
 * its provider.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.storage.database.DatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SleepSegmentRequestFactory implements Factory<SleepSegmentRepository> {
    private final Provider<DatabaseHelper> helperProvider;

    private SleepSegmentRequestFactory(Provider<DatabaseHelper> provider) {
        this.helperProvider = provider;
    }

    public static SleepSegmentRequestFactory create(Provider<DatabaseHelper> provider) {
        return new SleepSegmentRequestFactory(provider);
    }

    @Override // javax.inject.Provider
    public final SleepSegmentRepository get() {
        // Each call creates a new repository; sharing of the DatabaseHelper depends only on how
        // its provider is scoped.
        return new SleepSegmentRepository(this.helperProvider.get());
    }
}
