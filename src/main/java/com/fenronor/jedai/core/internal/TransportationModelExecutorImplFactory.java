/*
 * Builds a TransportationExecutor from six dependencies: the Android Context, SystemTime, a
 * LocationHistory, DeviceProperties, a TaskSet and a TimezoneOffset.TimeZoneSource. create stores
 * the providers, and get resolves all six in parameter order and builds a new executor each time.
 * No executor is cached, so with unscoped providers each executor may receive its own TaskSet and
 * LocationHistory instances. The first five inputs are the same types TasksFactory resolves, with
 * the time zone source added.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransportationModelExecutorImplFactory implements Factory<TransportationExecutor> {
  private final Provider<Context> contextProvider;

  private final Provider<SystemTime> systemTimeProvider;

  private final Provider<LocationHistory> locationHistoryProvider;

  private final Provider<DeviceProperties> devicePropertiesProvider;

  private final Provider<TaskSet> taskSetProvider;

  private final Provider<TimezoneOffset.TimeZoneSource> timeZoneSourceProvider;

  private TransportationModelExecutorImplFactory(Provider<Context> contextProvider,
      Provider<SystemTime> systemTimeProvider,
      Provider<LocationHistory> locationHistoryProvider,
      Provider<DeviceProperties> devicePropertiesProvider, Provider<TaskSet> taskSetProvider,
      Provider<TimezoneOffset.TimeZoneSource> timeZoneSourceProvider) {
    this.contextProvider = contextProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.locationHistoryProvider = locationHistoryProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
    this.taskSetProvider = taskSetProvider;
    this.timeZoneSourceProvider = timeZoneSourceProvider;
  }

  @Override
  public TransportationExecutor get() {
    // If any provider throws, the exception propagates, no executor is constructed, and values
    // already resolved are dropped.
    return new TransportationExecutor(contextProvider.get(), systemTimeProvider.get(), locationHistoryProvider.get(), devicePropertiesProvider.get(), taskSetProvider.get(), timeZoneSourceProvider.get());
  }

  /**
   * Arguments are stored by position and forwarded in the same order to the TransportationExecutor
   * constructor.
   */
  public static TransportationModelExecutorImplFactory create(Provider<Context> contextProvider,
      Provider<SystemTime> systemTimeProvider,
      Provider<LocationHistory> locationHistoryProvider,
      Provider<DeviceProperties> devicePropertiesProvider, Provider<TaskSet> taskSetProvider,
      Provider<TimezoneOffset.TimeZoneSource> timeZoneSourceProvider) {
    return new TransportationModelExecutorImplFactory(contextProvider, systemTimeProvider, locationHistoryProvider, devicePropertiesProvider, taskSetProvider, timeZoneSourceProvider);
  }
}
