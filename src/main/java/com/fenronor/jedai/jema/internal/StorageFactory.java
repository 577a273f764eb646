/*
 * Produces a new CampaignAssetStore per get() from a Context, a File and the CampaignStorage, each
 * fetched from its provider during that call.
 */
package com.fenronor.jedai.jema.internal;

import android.content.Context;

import dagger.internal.Factory;

import java.io.File;

public final class StorageFactory
    implements Factory<CampaignAssetStore> {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<File> fileProvider;
    public final javax.inject.Provider<CampaignStorage> campaignStorageProvider;

    public StorageFactory(
        javax.inject.Provider<Context> contextProvider,
        javax.inject.Provider<File> fileProvider,
        javax.inject.Provider<CampaignStorage> campaignStorageProvider) {
        this.contextProvider = contextProvider;
        this.fileProvider = fileProvider;
        this.campaignStorageProvider = campaignStorageProvider;
    }

    @Override
    public final CampaignAssetStore get() {
        // Argument order is context, file, campaign storage. The constructor only stores
        // providers, so a failing provider surfaces here, not when the factory is built.
        return new CampaignAssetStore(contextProvider.get(), fileProvider.get(), campaignStorageProvider.get());
    }
}
