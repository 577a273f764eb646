/*
 * Dagger factory that gets a result executor from MetricsModule, passing it a MetricProcessor
 * taken from the injected provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DebugUnregisterFactory implements Factory {
  private final MetricsModule module;

  private final Provider<MetricProcessor> packageManagerProvider;

  private DebugUnregisterFactory(
      MetricsModule module,
      Provider<MetricProcessor> packageManagerProvider) {
    this.module = module;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public final Object get() {
    // The module method runs again on every get() call with a freshly resolved processor.
    // checkNotNullFromProvides throws NullPointerException if that method returns null, so a null
    // binding fails here rather than later.
    return Preconditions.checkNotNullFromProvides(module.provideResultExecutor(packageManagerProvider.get()));
  }

  public static DebugUnregisterFactory create(MetricsModule module,
      Provider<MetricProcessor> packageManagerProvider) {
    return new DebugUnregisterFactory(module, packageManagerProvider);
  }
}
