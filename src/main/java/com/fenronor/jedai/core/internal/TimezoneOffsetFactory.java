/*
 * Dagger factory that builds a new TimeZoneProvider on each get call from the context and the
 * ExtendedMetricChecker its providers return at that moment.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimezoneOffsetFactory implements Factory<TimeZoneProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<ExtendedMetricChecker> metricProvider;

  private TimezoneOffsetFactory(
      Provider<Context> contextProvider,
      Provider<ExtendedMetricChecker> metricProvider) {
    this.contextProvider = contextProvider;
    this.metricProvider = metricProvider;
  }

  @Override
  public TimeZoneProvider get() {
    // No null check is applied, because the value comes from a constructor rather than a provides
    // method.
    return new TimeZoneProvider(contextProvider.get(), metricProvider.get());
  }

  public static TimezoneOffsetFactory create(
      Provider<Context> contextProvider,
      Provider<ExtendedMetricChecker> metricProvider) {
    return new TimezoneOffsetFactory(contextProvider, metricProvider);
  }
}
