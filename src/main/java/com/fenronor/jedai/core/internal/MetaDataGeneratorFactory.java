/*
 * Creates a MetaDataGenerator from a Context, DeviceProperties, a ReportIDCreator and a
 * SystemTime, each obtained from its provider when get is called. The factory keeps only the
 * providers, so every get yields a separate generator whose inputs are whatever the providers
 * return at that call.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.MetaDataGenerator;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetaDataGeneratorFactory implements Factory<MetaDataGenerator> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceProperties> devicePropertiesProvider;

  private final Provider<ReportIDCreator> reportIDCreatorProvider;

  private final Provider<SystemTime> systemTimeProvider;

  private MetaDataGeneratorFactory(Provider<Context> contextProvider,
      Provider<DeviceProperties> devicePropertiesProvider,
      Provider<ReportIDCreator> reportIDCreatorProvider,
      Provider<SystemTime> systemTimeProvider) {
    this.contextProvider = contextProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
    this.reportIDCreatorProvider = reportIDCreatorProvider;
    this.systemTimeProvider = systemTimeProvider;
  }

  @Override
  public MetaDataGenerator get() {
    // All four providers are invoked on each call. With unscoped bindings, a new ReportIDCreator
    // or SystemTime may be created for every generator.
    return new MetaDataGenerator(contextProvider.get(), devicePropertiesProvider.get(), reportIDCreatorProvider.get(), systemTimeProvider.get());
  }

  /**
   * Parameter order mirrors the constructor, which stores the providers by position.
   */
  public static MetaDataGeneratorFactory create(Provider<Context> contextProvider,
      Provider<DeviceProperties> devicePropertiesProvider,
      Provider<ReportIDCreator> reportIDCreatorProvider,
      Provider<SystemTime> systemTimeProvider) {
    return new MetaDataGeneratorFactory(contextProvider, devicePropertiesProvider, reportIDCreatorProvider, systemTimeProvider);
  }
}
