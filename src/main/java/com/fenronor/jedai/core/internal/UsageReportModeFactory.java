/*
 * Dagger factory that makes a new UsageReporter on each get() from an Android Context and
 * DeviceProperties. Both are resolved from their providers at call time and passed straight to the
 * constructor without a null check.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsageReportModeFactory implements Factory<UsageReporter> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceProperties> devicePropertiesProvider;

  private UsageReportModeFactory(Provider<Context> contextProvider,
      Provider<DeviceProperties> devicePropertiesProvider) {
    this.contextProvider = contextProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
  }

  @Override
  public UsageReporter get() {
    // The Context is queried before DeviceProperties, matching the constructor's parameter order.
    return new UsageReporter(contextProvider.get(), devicePropertiesProvider.get());
  }

  public static UsageReportModeFactory create(Provider<Context> contextProvider,
      Provider<DeviceProperties> devicePropertiesProvider) {
    return new UsageReportModeFactory(contextProvider, devicePropertiesProvider);
  }
}
