/*
 * Creates a new ManifestFileStore per get(), resolving the File from the injected provider at that
 * call rather than at construction.
 */
package com.fenronor.jedai.jema.internal;

import dagger.internal.Factory;

import java.io.File;

public final class FileLogStoreFactory
    implements Factory<ManifestFileStore> {
    public final javax.inject.Provider<File> fileProvider;

    public FileLogStoreFactory(
        javax.inject.Provider<File> fileProvider) {
        this.fileProvider = fileProvider;
    }

    @Override
    public final ManifestFileStore get() {
        return new ManifestFileStore(fileProvider.get());
    }
}
