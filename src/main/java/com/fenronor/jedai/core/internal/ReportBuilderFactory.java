/*
 * Dagger factory that builds a new ReportBuilder on each get. The ReportBuilder is built from a
 * Context, a FileNameSource, a MetaDataGenerator and the ConfigManager binding.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportBuilderFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<FileNameSource> fileNameSourceProvider;
    private final Provider<com.fenronor.jedai.core.reporter.MetaDataGenerator> metaDataGeneratorProvider;
    private final Provider<ConfigManager> configManagerProvider;

    /**
     * The providers are stored and later passed in this fixed order: context, file-name source,
     * metadata generator, config manager.
     */
    private ReportBuilderFactory(Provider<Context> provider, Provider<FileNameSource> provider2, Provider<com.fenronor.jedai.core.reporter.MetaDataGenerator> provider3, Provider<ConfigManager> provider4) {
        this.contextProvider = provider;
        this.fileNameSourceProvider = provider2;
        this.metaDataGeneratorProvider = provider3;
        this.configManagerProvider = provider4;
    }

    public static ReportBuilderFactory create(Provider<Context> provider, Provider<FileNameSource> provider2, Provider<com.fenronor.jedai.core.reporter.MetaDataGenerator> provider3, Provider<ConfigManager> provider4) {
        return new ReportBuilderFactory(provider, provider2, provider3, provider4);
    }

    /**
     * Typed as Object because the interface is used raw, so callers have to cast to ReportBuilder;
     * this call resolves the ConfigManager binding from ConfigModule.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new ReportBuilder(this.contextProvider.get(), this.fileNameSourceProvider.get(), this.metaDataGeneratorProvider.get(), this.configManagerProvider.get());
    }
}
