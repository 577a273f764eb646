/*
 * Creates a new CampaignFileStore per get(), with the File taken from the provider each time, so
 * this factory never caches it.
 */
package com.fenronor.jedai.jema.internal;

import dagger.internal.Factory;

import java.io.File;

public final class FileStoreFactory
    implements Factory<CampaignFileStore> {
    public final javax.inject.Provider<File> fileProvider;

    public FileStoreFactory(
        javax.inject.Provider<File> fileProvider) {
        this.fileProvider = fileProvider;
    }

    @Override
    public final CampaignFileStore get() {
        return new CampaignFileStore(fileProvider.get());
    }
}
