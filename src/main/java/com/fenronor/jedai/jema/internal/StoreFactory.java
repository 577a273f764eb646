/*
 * Builds a new CampaignManifestManager per get() from the preferences factory, context, clock and
 * manifest store, each resolved during that call, plus the downloader factory passed along
 * unresolved.
 */
package com.fenronor.jedai.jema.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Factory;

public final class StoreFactory
    implements Factory<CampaignManifestManager> {
    public final javax.inject.Provider<ISharedPreferencesFactory> preferencesFactoryProvider;
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<SystemTime> systemTimeProvider;
    public final javax.inject.Provider<ManifestStore> storeProvider;
    public final javax.inject.Provider<ManifestFetcher> configProvider;

    /**
     * The first four parameters are raw Provider types, so the compiler does not check what they
     * yield. Callers must pass providers of ISharedPreferencesFactory, Context, SystemTime and
     * ManifestStore, or get() fails with a ClassCastException.
     */
    public StoreFactory(
        javax.inject.Provider preferencesFactoryProvider,
        javax.inject.Provider contextProvider,
        javax.inject.Provider systemTimeProvider,
        javax.inject.Provider storeProvider,
        CampaignDownloaderFactory configProvider) {
        this.preferencesFactoryProvider = preferencesFactoryProvider;
        this.contextProvider = contextProvider;
        this.systemTimeProvider = systemTimeProvider;
        this.storeProvider = storeProvider;
        // This is kept as a plain Provider<ManifestFetcher>, but get() casts it back. The object
        // passed here must stay a CampaignDownloaderFactory.
        this.configProvider = configProvider;
    }

    /**
     * The cast succeeds because the field is only ever assigned from a parameter declared as
     * CampaignDownloaderFactory.
     */
    @Override
    public final CampaignManifestManager get() {
        // the fetcher provider itself is handed over, not a fetcher instance
        return new CampaignManifestManager(
            preferencesFactoryProvider.get(), contextProvider.get(), systemTimeProvider.get(), storeProvider.get(), (CampaignDownloaderFactory) configProvider);
    }
}
