/*
 * Dagger factory that assembles a ReportWriter from six providers: an Android Context, a
 * MetaDataGenerator, an ActionHandler, a KeyExtractor, a ReportConverter typed for ReportEntry and
 * a FileCreator. Each get() resolves all six anew and passes them positionally to the ReportWriter
 * constructor. Each call gives a new writer, and no null check is applied.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.reporter.MetaDataGenerator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThemeFactory implements Factory<ReportWriter> {
  private final Provider<Context> contextProvider;

  private final Provider<MetaDataGenerator> phCoreProvider;

  private final Provider<ActionHandler> actionActionProvider;

  private final Provider<KeyExtractor> keyExtractorProvider;

  private final Provider<ReportConverter<ReportEntry>> reportConverterProvider;

  private final Provider<FileCreator> fileCreatorProvider;

  private ThemeFactory(Provider<Context> contextProvider,
      Provider<MetaDataGenerator> phCoreProvider,
      Provider<ActionHandler> actionActionProvider,
      Provider<KeyExtractor> keyExtractorProvider,
      Provider<ReportConverter<ReportEntry>> reportConverterProvider,
      Provider<FileCreator> fileCreatorProvider) {
    this.contextProvider = contextProvider;
    this.phCoreProvider = phCoreProvider;
    this.actionActionProvider = actionActionProvider;
    this.keyExtractorProvider = keyExtractorProvider;
    this.reportConverterProvider = reportConverterProvider;
    this.fileCreatorProvider = fileCreatorProvider;
  }

  @Override
  public ReportWriter get() {
    // The six providers are queried in constructor order. Their types all differ, so reordering
    // these arguments fails at compile time rather than silently swapping dependencies.
    return new ReportWriter(contextProvider.get(), phCoreProvider.get(), actionActionProvider.get(), keyExtractorProvider.get(), reportConverterProvider.get(), fileCreatorProvider.get());
  }

  public static ThemeFactory create(Provider<Context> contextProvider,
      Provider<MetaDataGenerator> phCoreProvider,
      Provider<ActionHandler> actionActionProvider,
      Provider<KeyExtractor> keyExtractorProvider,
      Provider<ReportConverter<ReportEntry>> reportConverterProvider,
      Provider<FileCreator> fileCreatorProvider) {
    return new ThemeFactory(contextProvider, phCoreProvider, actionActionProvider, keyExtractorProvider, reportConverterProvider, fileCreatorProvider);
  }
}
