/*
 * Creates a ScanScheduler from a ScanConfig, a ConfigSource and a TimezoneOffset.TimeZoneSource.
 * create only stores the three providers. Each get resolves them in that order and passes them to
 * a new scheduler, so no scheduler state is kept in the factory.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanSchedulerFactory implements Factory<ScanScheduler> {
  private final Provider<ScanConfig> scanConfigProvider;

  private final Provider<ConfigSource> configSourceProvider;

  /**
   * Provider for the nested TimezoneOffset.TimeZoneSource type, resolved once per get call.
   */
  private final Provider<TimezoneOffset.TimeZoneSource> timeZoneSourceProvider;

  private ScanSchedulerFactory(Provider<ScanConfig> scanConfigProvider,
      Provider<ConfigSource> configSourceProvider,
      Provider<TimezoneOffset.TimeZoneSource> timeZoneSourceProvider) {
    this.scanConfigProvider = scanConfigProvider;
    this.configSourceProvider = configSourceProvider;
    this.timeZoneSourceProvider = timeZoneSourceProvider;
  }

  @Override
  public ScanScheduler get() {
    return new ScanScheduler(scanConfigProvider.get(), configSourceProvider.get(), timeZoneSourceProvider.get());
  }

  public static ScanSchedulerFactory create(Provider<ScanConfig> scanConfigProvider,
      Provider<ConfigSource> configSourceProvider,
      Provider<TimezoneOffset.TimeZoneSource> timeZoneSourceProvider) {
    return new ScanSchedulerFactory(scanConfigProvider, configSourceProvider, timeZoneSourceProvider);
  }
}
