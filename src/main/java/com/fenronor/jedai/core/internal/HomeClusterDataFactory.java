/*
 * Dagger factory for HomeClusterData. It stores six providers passed to create(), and on each
 * get() it pulls one value from each provider and passes them to a new HomeClusterData in
 * constructor order. No instance is kept, so sharing of the resulting object or its parts depends
 * entirely on the providers supplied.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.debug_report.DebugEventCollector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeClusterDataFactory implements Factory<HomeClusterData> {
  private final Provider<Context> contextProvider;
  private final Provider<ExceptionUploader> showProvider;
  private final Provider<LocationSettingsChecker> settingsProvider;
  private final Provider<DeviceProperties> propertiesProvider;
  private final Provider<Cluster> clusterProvider;
  private final Provider<DebugEventCollector> collectorProvider;

  /**
   * Private, so instances can only come from create().
   */
  private HomeClusterDataFactory(
      Provider<Context> contextProvider,
      Provider<ExceptionUploader> showProvider,
      Provider<LocationSettingsChecker> settingsProvider,
        Provider<DeviceProperties> propertiesProvider,
        Provider<Cluster> clusterProvider,
      Provider<DebugEventCollector> collectorProvider) {
    this.contextProvider = contextProvider;
    this.showProvider = showProvider;
    this.settingsProvider = settingsProvider;
    this.propertiesProvider = propertiesProvider;
    this.clusterProvider = clusterProvider;
    this.collectorProvider = collectorProvider;
  }

  /**
   * Argument order must match the constructor: context, ExceptionUploader,
   * LocationSettingsChecker, DeviceProperties, Cluster, DebugEventCollector. Swapping two
   * providers of the same kind would compile but wire the wrong value.
   */
  public static HomeClusterDataFactory create(
      Provider<Context> contextProvider,
      Provider<ExceptionUploader> showProvider,
      Provider<LocationSettingsChecker> settingsProvider,
        Provider<DeviceProperties> propertiesProvider,
        Provider<Cluster> clusterProvider,
      Provider<DebugEventCollector> collectorProvider) {
    return new HomeClusterDataFactory(contextProvider, showProvider, settingsProvider, propertiesProvider, clusterProvider, collectorProvider);
  }

  @Override
  public HomeClusterData get() {

    // Each provider is called once per get(), in argument order, and every call returns a freshly
    // built HomeClusterData.
    return new HomeClusterData(contextProvider.get(), showProvider.get(), settingsProvider.get(), propertiesProvider.get(), clusterProvider.get(), collectorProvider.get());
  }
}
