/*
 * Assembles a CampaignArtifactsManager from eight injected providers and creates a new manager on
 * every get(). Seven of the providers are resolved at that call. The artifact fetcher provider is
 * passed through unresolved, so no fetcher is built when this factory's get() runs. The
 * constructor only stores the providers, so nothing is created until get() is called.
 */
package com.fenronor.jedai.jema.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Factory;

public final class ReporterFactory
    implements Factory<CampaignArtifactsManager> {
    public final javax.inject.Provider<ISharedPreferencesFactory> preferencesFactoryProvider;
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<SystemTime> systemTimeProvider;
    public final javax.inject.Provider<ArtifactStore> artifactStoreProvider;
    /**
     * Named fileHelperProvider but yields an AssetLoader, which is the fifth constructor argument.
     */
    public final javax.inject.Provider<AssetLoader> fileHelperProvider;
    public final javax.inject.Provider<CampaignArtifactFetcher> artifactFetcherProvider;
    /**
     * Resolved by calling get(), so the manager receives a SupportedFeatureProvider instance
     * rather than this provider.
     */
    public final javax.inject.Provider<SupportedFeatureProvider> supportedFeatureProviderProvider;
    public final javax.inject.Provider<CampaignStorage> campaignStorageProvider;

    public ReporterFactory(
        javax.inject.Provider<ISharedPreferencesFactory> preferencesFactoryProvider,
        javax.inject.Provider<Context> contextProvider,
        javax.inject.Provider<SystemTime> systemTimeProvider,
        javax.inject.Provider<ArtifactStore> artifactStoreProvider,
        javax.inject.Provider<AssetLoader> fileHelperProvider,
        javax.inject.Provider<CampaignArtifactFetcher> artifactFetcherProvider,
        javax.inject.Provider<SupportedFeatureProvider> supportedFeatureProviderProvider,
        javax.inject.Provider<CampaignStorage> campaignStorageProvider) {
        this.preferencesFactoryProvider = preferencesFactoryProvider;
        this.contextProvider = contextProvider;
        this.systemTimeProvider = systemTimeProvider;
        this.artifactStoreProvider = artifactStoreProvider;
        this.fileHelperProvider = fileHelperProvider;
        this.artifactFetcherProvider = artifactFetcherProvider;
        this.supportedFeatureProviderProvider = supportedFeatureProviderProvider;
        this.campaignStorageProvider = campaignStorageProvider;
    }

    /**
     * Argument order must track the CampaignArtifactsManager constructor: preferences factory,
     * context, clock, artifact store, asset loader, fetcher provider, feature provider, campaign
     * storage.
     */
    @Override
    public final CampaignArtifactsManager get() {
        // the fetcher provider itself is handed over, not a fetcher instance
        return new CampaignArtifactsManager(
            preferencesFactoryProvider.get(), contextProvider.get(), systemTimeProvider.get(), artifactStoreProvider.get(), fileHelperProvider.get(), artifactFetcherProvider, supportedFeatureProviderProvider.get(), campaignStorageProvider.get());
    }
}
