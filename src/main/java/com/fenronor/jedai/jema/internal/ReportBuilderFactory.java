package com.fenronor.jedai.jema.internal;

import android.content.Context;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.reporter.MetaDataGenerator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportBuilderFactory implements Factory<JemaTriggerReportFactory> {
  public final Provider<Context> contextProvider;

  public final Provider<JedAIApiInternal> apiInternalProvider;

  public final Provider<JemaUrlFactory> urlFactoryProvider;

  public final Provider<MetaDataGenerator> metaDataGeneratorProvider;

  public ReportBuilderFactory(
      Provider<Context> contextProvider,
      Provider<JedAIApiInternal> apiInternalProvider,
      Provider<JemaUrlFactory> urlFactoryProvider,
      Provider<MetaDataGenerator> metaDataGeneratorProvider) {
    this.contextProvider = contextProvider;
    this.apiInternalProvider = apiInternalProvider;
    this.urlFactoryProvider = urlFactoryProvider;
    this.metaDataGeneratorProvider = metaDataGeneratorProvider;
  }

  /**
   * Each call resolves context, internal API, URL factory and metadata generator in constructor
   * order and returns a new JemaTriggerReportFactory.
   */
  @Override
  public JemaTriggerReportFactory get() {
    return new JemaTriggerReportFactory(
        contextProvider.get(),
        apiInternalProvider.get(),
        urlFactoryProvider.get(),
        metaDataGeneratorProvider.get());
  }
}
