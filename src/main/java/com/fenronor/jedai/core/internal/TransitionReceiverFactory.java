/*
 * Dagger factory that assembles a TransitionBroadcastReceiver from a DatabaseApi, a SystemTime and
 * a HomeOfficeClusterCalculator, each obtained from its own provider.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The factory keeps only providers, so no dependency is fetched until get() is called.
 */
public final class TransitionReceiverFactory implements Factory<TransitionBroadcastReceiver> {
    private final Provider<DatabaseApi> databaseApiProvider;

    private final Provider<SystemTime> systemTimeProvider;

    private final Provider<HomeOfficeClusterCalculator> calculatorProvider;

    private TransitionReceiverFactory(Provider<DatabaseApi> provider, Provider<SystemTime> provider2, Provider<HomeOfficeClusterCalculator> provider3) {
        this.databaseApiProvider = provider;
        this.systemTimeProvider = provider2;
        this.calculatorProvider = provider3;
    }

    public static TransitionReceiverFactory create(Provider<DatabaseApi> provider, Provider<SystemTime> provider2, Provider<HomeOfficeClusterCalculator> provider3) {
        return new TransitionReceiverFactory(provider, provider2, provider3);
    }

    @Override // javax.inject.Provider
    public final TransitionBroadcastReceiver get() {
        // The providers are queried in constructor argument order, database first, then time, then
        // calculator, and a new receiver is built on every call.
        return new TransitionBroadcastReceiver(this.databaseApiProvider.get(), this.systemTimeProvider.get(), this.calculatorProvider.get());
    }
}
