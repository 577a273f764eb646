/*
 * Dagger factory that builds a VisitTrackerImpl from a visit detector, a visit store, a metric
 * collector and a settings response. Each is obtained from its provider on every get call, so no
 * tracker instance is reused.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionBundleFactory implements Factory<Object> {
  private final Provider<VisitDetector> detectorProvider;

  private final Provider<VisitStore> storeProvider;

  private final Provider<MetricCollector> metricProvider;

  private final Provider<SettingsResponse> settingsProvider;

  private SessionBundleFactory(Provider<VisitDetector> detectorProvider,
      Provider<VisitStore> storeProvider, Provider<MetricCollector> metricProvider,
      Provider<SettingsResponse> settingsProvider) {
    this.detectorProvider = detectorProvider;
    this.storeProvider = storeProvider;
    this.metricProvider = metricProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Object get() {
    // The tracker receives whatever SettingsResponse the provider hands out when the tracker is
    // built.
    return new VisitTrackerImpl(detectorProvider.get(), storeProvider.get(), metricProvider.get(),
        settingsProvider.get());
  }

  public static SessionBundleFactory create(Provider<VisitDetector> detectorProvider,
      Provider<VisitStore> storeProvider, Provider<MetricCollector> metricProvider,
      Provider<SettingsResponse> settingsProvider) {
    return new SessionBundleFactory(detectorProvider, storeProvider, metricProvider, settingsProvider);
  }
}
