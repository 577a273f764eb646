/*
 * Dagger factory that creates a CoreService with its no-argument constructor, then fills its
 * fields through the static setters of CoreMembersInjector, the same setters injectMembers uses.
 * Each get() returns a new, fully injected instance. The preferences factory, device properties
 * and context are resolved at once, while the eight other dependencies are handed over as
 * DoubleCheck.lazy wrappers and built only on first use. create() takes the eleven providers in a
 * fixed order, and the private constructor copies them to fields.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreServiceFactory implements Factory<CoreService> {
  private final Provider<SharedPreferencesFactoryImpl> preferencesFactoryProvider;

  private final Provider<DeviceProperties> devicePropertiesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TripProvider> tripProvider;

  private final Provider<DatabaseApi> databaseApiProvider;

  private final Provider<SystemTime> systemTimeProvider;

  private final Provider<LocationHistory> locationHistoryProvider;

  private final Provider<StatsMetricProperty> statsPropertyProvider;

  private final Provider<Metrics> metricsProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<Interval> intervalProvider;

  private CoreServiceFactory(
      Provider<SharedPreferencesFactoryImpl> preferencesFactoryProvider,
      Provider<DeviceProperties> devicePropertiesProvider, Provider<Context> contextProvider,
      Provider<TripProvider> tripProvider, Provider<DatabaseApi> databaseApiProvider,
      Provider<SystemTime> systemTimeProvider, Provider<LocationHistory> locationHistoryProvider,
      Provider<StatsMetricProperty> statsPropertyProvider, Provider<Metrics> metricsProvider,
      Provider<Settings> settingsProvider, Provider<Interval> intervalProvider) {
    this.preferencesFactoryProvider = preferencesFactoryProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
    this.contextProvider = contextProvider;
    this.tripProvider = tripProvider;
    this.databaseApiProvider = databaseApiProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.locationHistoryProvider = locationHistoryProvider;
    this.statsPropertyProvider = statsPropertyProvider;
    this.metricsProvider = metricsProvider;
    this.settingsProvider = settingsProvider;
    this.intervalProvider = intervalProvider;
  }

  @Override
  public final CoreService get() {
    // The object is constructed first and injected afterwards, so the CoreService constructor runs
    // while every injected field is still unset and must not use them.
    CoreService instance = new CoreService();
    // The eager values are fetched in the same order as in CoreMembersInjector.injectMembers. If a
    // provider fails, the build stops before any lazy field is set and the partly filled instance
    // is never returned.
    CoreMembersInjector.injectPreferencesFactory(instance, preferencesFactoryProvider.get());
    CoreMembersInjector.injectDeviceProperties(instance, devicePropertiesProvider.get());
    CoreMembersInjector.injectContext(instance, contextProvider.get());
    // DoubleCheck.lazy calls the provider only on the first get() and returns the stored value
    // afterwards, even when several threads race on that first call.
    CoreMembersInjector.injectTripProvider(instance, DoubleCheck.lazy(tripProvider));
    CoreMembersInjector.injectDatabaseApi(instance, DoubleCheck.lazy(databaseApiProvider));
    CoreMembersInjector.injectSystemTime(instance, DoubleCheck.lazy(systemTimeProvider));
    CoreMembersInjector.injectLocationHistory(instance, DoubleCheck.lazy(locationHistoryProvider));
    CoreMembersInjector.injectStatsProperty(instance, DoubleCheck.lazy(statsPropertyProvider));
    CoreMembersInjector.injectMetrics(instance, DoubleCheck.lazy(metricsProvider));
    CoreMembersInjector.injectSettings(instance, DoubleCheck.lazy(settingsProvider));
    CoreMembersInjector.injectInterval(instance, DoubleCheck.lazy(intervalProvider));
    // The instance is returned only after all eleven fields are written, so callers never see a
    // partly injected service.
    return instance;
  }

  /**
   * Providers are only stored here; nothing is created until get() runs.
   */
  public static CoreServiceFactory create(
      Provider<SharedPreferencesFactoryImpl> preferencesFactoryProvider,
      Provider<DeviceProperties> devicePropertiesProvider, Provider<Context> contextProvider,
      Provider<TripProvider> tripProvider, Provider<DatabaseApi> databaseApiProvider,
      Provider<SystemTime> systemTimeProvider, Provider<LocationHistory> locationHistoryProvider,
      Provider<StatsMetricProperty> statsPropertyProvider, Provider<Metrics> metricsProvider,
      Provider<Settings> settingsProvider, Provider<Interval> intervalProvider) {
    return new CoreServiceFactory(preferencesFactoryProvider, devicePropertiesProvider, contextProvider, tripProvider, databaseApiProvider, systemTimeProvider, locationHistoryProvider, statsPropertyProvider, metricsProvider, settingsProvider, intervalProvider);
  }
}
