/*
 * Dagger factory that builds a new ExportedFile on each get call, taking the FileName and
 * SystemTime from their providers at call time.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExportedFileFactory implements Factory<ExportedFile> {
    private final Provider<FileName> fileNameProvider;
    private final Provider<SystemTime> systemTimeProvider;

    private ExportedFileFactory(Provider<FileName> fileNameProvider, Provider<SystemTime> systemTimeProvider){
        this.fileNameProvider=fileNameProvider;this.systemTimeProvider=systemTimeProvider;
    }

    @Override
    public final ExportedFile get() {
        // The providers are called on every get, so each instance receives whatever they currently
        // supply.
        return new ExportedFile(fileNameProvider.get(), systemTimeProvider.get());
    }

    public static ExportedFileFactory create(Provider<FileName> fileNameProvider, Provider<SystemTime> systemTimeProvider) {
        return new ExportedFileFactory(fileNameProvider, systemTimeProvider);
    }
}
