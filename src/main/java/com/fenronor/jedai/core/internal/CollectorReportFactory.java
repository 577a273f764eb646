/*
 * Dagger factory for CollectorReport. It keeps nine providers, one per constructor argument, and
 * each get() call asks every provider for a value and builds a new report from them. Nothing is
 * cached here, so whether those arguments are shared between reports depends on how each provider
 * is bound. Instances come only from the static create(), which passes the providers straight to
 * the private constructor.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectorReportFactory implements Factory<CollectorReport> {
  private final Provider<LocationSettingsResult> resultProvider;

  private final Provider<Metrics> metricsProvider;

  private final Provider<ReportIDCreator> reportIdCreatorProvider;

  private final Provider<DeviceProperties> devicePropertiesProvider;

  private final Provider<ProcessChecker> processCheckerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AttributionTag> attributionTagProvider;

  private final Provider<StackTraceProvider> stackTraceProvider;

  private final Provider<LocationSettingsChecker> locationSettingsCheckerProvider;

  /**
   * The constructor is private so that instances come only through create(). It keeps each
   * provider as given and does no null check.
   */
  private CollectorReportFactory(Provider<LocationSettingsResult> resultProvider,
      Provider<Metrics> metricsProvider, Provider<ReportIDCreator> reportIdCreatorProvider,
      Provider<DeviceProperties> devicePropertiesProvider,
      Provider<ProcessChecker> processCheckerProvider, Provider<Context> contextProvider,
      Provider<AttributionTag> attributionTagProvider,
      Provider<StackTraceProvider> stackTraceProvider,
      Provider<LocationSettingsChecker> locationSettingsCheckerProvider) {
    this.resultProvider = resultProvider;
    this.metricsProvider = metricsProvider;
    this.reportIdCreatorProvider = reportIdCreatorProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
    this.processCheckerProvider = processCheckerProvider;
    this.contextProvider = contextProvider;
    this.attributionTagProvider = attributionTagProvider;
    this.stackTraceProvider = stackTraceProvider;
    this.locationSettingsCheckerProvider = locationSettingsCheckerProvider;
  }

  @Override
  public final CollectorReport get() {
    // The arguments must follow the order of CollectorReport's constructor. Each provider is
    // called once per get(), and one that throws stops the build before any report exists.
    return new CollectorReport(resultProvider.get(), metricsProvider.get(), reportIdCreatorProvider.get(), devicePropertiesProvider.get(), processCheckerProvider.get(), contextProvider.get(), attributionTagProvider.get(), stackTraceProvider.get(), locationSettingsCheckerProvider.get());
  }

  /**
   * The providers are only stored here, not called, so making the factory creates none of the
   * dependencies; they are first resolved in get().
   */
  public static CollectorReportFactory create(Provider<LocationSettingsResult> resultProvider,
      Provider<Metrics> metricsProvider, Provider<ReportIDCreator> reportIdCreatorProvider,
      Provider<DeviceProperties> devicePropertiesProvider,
      Provider<ProcessChecker> processCheckerProvider, Provider<Context> contextProvider,
      Provider<AttributionTag> attributionTagProvider,
      Provider<StackTraceProvider> stackTraceProvider,
      Provider<LocationSettingsChecker> locationSettingsCheckerProvider) {
    return new CollectorReportFactory(resultProvider, metricsProvider, reportIdCreatorProvider, devicePropertiesProvider, processCheckerProvider, contextProvider, attributionTagProvider, stackTraceProvider, locationSettingsCheckerProvider);
  }
}
