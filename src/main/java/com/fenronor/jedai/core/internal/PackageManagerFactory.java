/*
 * Dagger factory that returns a new MetricProcessor over the MetricRegistry from its provider on
 * every get() call. The constructor is private, so create is the entry point.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackageManagerFactory implements Factory {
  private final Provider<MetricRegistry> metricProvider;

  private PackageManagerFactory(Provider<MetricRegistry> metricProvider) {
    this.metricProvider = metricProvider;
  }

  @Override
  public final Object get() {
    return new MetricProcessor(metricProvider.get());
  }

  public static PackageManagerFactory create(Provider<MetricRegistry> metricProvider) {
    return new PackageManagerFactory(metricProvider);
  }
}
