/*
 * Dagger factory that assembles a VisitProcessor from nine providers. They supply visit
 * configuration, the Android context, database access, personal POI management, a pass-through
 * merger, location history, device properties, the visit repository and system time. create stores
 * the providers without resolving them. Each get() resolves all nine and constructs a new
 * processor, so repeated calls yield distinct processors that share only what the providers
 * themselves scope.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DurationFactory implements Factory {
  private final Provider<VisitConfig> pathProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DatabaseApi> apiProvider;

  private final Provider<PersonalPoiManager> managerProvider;

  private final Provider<PassThroughMerger> mergerProvider;

  private final Provider<LocationHistory> historyProvider;

  private final Provider<DeviceProperties> propertiesProvider;

  private final Provider<VisitRepository> repositoryProvider;

  private final Provider<SystemTime> timeProvider;

  private DurationFactory(
      Provider<VisitConfig> pathProvider,
      Provider<Context> contextProvider,
      Provider<DatabaseApi> apiProvider,
      Provider<PersonalPoiManager> managerProvider,
      Provider<PassThroughMerger> mergerProvider,
      Provider<LocationHistory> historyProvider,
      Provider<DeviceProperties> propertiesProvider,
      Provider<VisitRepository> repositoryProvider,
      Provider<SystemTime> timeProvider) {
    this.pathProvider = pathProvider;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.managerProvider = managerProvider;
    this.mergerProvider = mergerProvider;
    this.historyProvider = historyProvider;
    this.propertiesProvider = propertiesProvider;
    this.repositoryProvider = repositoryProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public final Object get() {
    // Each provider is called once per get(), left to right, so any side effects of the providers
    // happen in this order. An exception from any provider aborts construction and no processor is
    // returned.
    return new VisitProcessor(pathProvider.get(), contextProvider.get(), apiProvider.get(), managerProvider.get(), mergerProvider.get(), historyProvider.get(), propertiesProvider.get(), repositoryProvider.get(), timeProvider.get());
  }

  public static DurationFactory create(
      Provider<VisitConfig> pathProvider,
      Provider<Context> contextProvider,
      Provider<DatabaseApi> apiProvider,
      Provider<PersonalPoiManager> managerProvider,
      Provider<PassThroughMerger> mergerProvider,
      Provider<LocationHistory> historyProvider,
      Provider<DeviceProperties> propertiesProvider,
      Provider<VisitRepository> repositoryProvider,
      Provider<SystemTime> timeProvider) {
    // The argument order must match the private constructor, which assigns each provider to the
    // field of the same type.
    return new DurationFactory(pathProvider, contextProvider, apiProvider, managerProvider, mergerProvider, historyProvider, propertiesProvider, repositoryProvider, timeProvider);
  }
}
