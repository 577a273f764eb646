/*
 * Assembles a TaskBundle from the Android Context, a LocationHistory, SystemTime, DeviceProperties
 * and a TaskSet. Six providers are stored, and get resolves each of them in declaration order,
 * then passes five to the TaskBundle constructor. The ConfigSource lookup runs first, so any side
 * effect of creating that dependency happens before the bundle's inputs are resolved. Each get
 * returns a new bundle, and sharing depends on how the providers are scoped.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TasksFactory implements Factory<TaskBundle> {
  /**
   * Queried at the start of every get; if it throws, no bundle is built.
   */
  private final Provider<ConfigSource> configSourceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<LocationHistory> locationHistoryProvider;

  private final Provider<SystemTime> systemTimeProvider;

  private final Provider<DeviceProperties> devicePropertiesProvider;

  private final Provider<TaskSet> taskSetProvider;

  private TasksFactory(Provider<ConfigSource> configSourceProvider,
      Provider<Context> contextProvider, Provider<LocationHistory> locationHistoryProvider,
      Provider<SystemTime> systemTimeProvider, Provider<DeviceProperties> devicePropertiesProvider,
      Provider<TaskSet> taskSetProvider) {
    this.configSourceProvider = configSourceProvider;
    this.contextProvider = contextProvider;
    this.locationHistoryProvider = locationHistoryProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
    this.taskSetProvider = taskSetProvider;
  }

  @Override
  public TaskBundle get() {
    // The config source is resolved but not passed to the bundle.
    configSourceProvider.get();
    // This LocationHistory type comes from the repository.location package, unlike the
    // LocationHistoryStore used by other factories in this package.
    return new TaskBundle(contextProvider.get(), locationHistoryProvider.get(), systemTimeProvider.get(), devicePropertiesProvider.get(), taskSetProvider.get());
  }

  /**
   * Parameter order must match the constructor, including the ConfigSource provider even though
   * the bundle never receives its value.
   */
  public static TasksFactory create(Provider<ConfigSource> configSourceProvider,
      Provider<Context> contextProvider, Provider<LocationHistory> locationHistoryProvider,
      Provider<SystemTime> systemTimeProvider, Provider<DeviceProperties> devicePropertiesProvider,
      Provider<TaskSet> taskSetProvider) {
    return new TasksFactory(configSourceProvider, contextProvider, locationHistoryProvider, systemTimeProvider, devicePropertiesProvider, taskSetProvider);
  }
}
