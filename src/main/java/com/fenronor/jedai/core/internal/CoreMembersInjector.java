/*
 * Fills the fields of an already constructed CoreService with its dependencies. injectMembers
 * resolves three values at once: the preferences factory, the device properties and the context.
 * It wraps the other eight providers in DoubleCheck.lazy, so those are created only when the
 * service first asks for them. The static inject methods each write one field. CoreServiceFactory
 * also calls them when it builds and fills a service, so both paths must stay in step when a field
 * is added.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class CoreMembersInjector implements MembersInjector<CoreService> {
  private Provider<SharedPreferencesFactoryImpl> preferencesFactory;

  private Provider<DeviceProperties> deviceProperties;

  private Provider<Context> context;

  private Provider<TripProvider> tripProvider;

  private Provider<DatabaseApi> databaseApi;

  private Provider<SystemTime> systemTime;

  private Provider<LocationHistory> locationHistory;

  private Provider<StatsMetricProperty> statsProperty;

  private Provider<Metrics> metrics;

  private Provider<Settings> settings;

  private Provider<Interval> interval;

  /**
   * Stores the providers without calling them, so no dependency is created until injectMembers
   * runs.
   */
  public CoreMembersInjector(Provider<SharedPreferencesFactoryImpl> preferencesFactory,
      Provider<DeviceProperties> deviceProperties, Provider<Context> context,
      Provider<TripProvider> tripProvider, Provider<DatabaseApi> databaseApi,
      Provider<SystemTime> systemTime, Provider<LocationHistory> locationHistory,
      Provider<StatsMetricProperty> statsProperty, Provider<Metrics> metrics,
      Provider<Settings> settings, Provider<Interval> interval) {
    this.preferencesFactory = preferencesFactory;
    this.deviceProperties = deviceProperties;
    this.context = context;
    this.tripProvider = tripProvider;
    this.databaseApi = databaseApi;
    this.systemTime = systemTime;
    this.locationHistory = locationHistory;
    this.statsProperty = statsProperty;
    this.metrics = metrics;
    this.settings = settings;
    this.interval = interval;
  }

  @Override
  public final void injectMembers(CoreService instance) {
    // The first three values are resolved eagerly, so a failure to create any of them shows up
    // during injection rather than on first use.
    injectPreferencesFactory(instance, preferencesFactory.get());
    injectDeviceProperties(instance, deviceProperties.get());
    injectContext(instance, context.get());
    // DoubleCheck.lazy makes the first get() call the provider under a lock, and later calls
    // return the stored value, so repeated use by the service creates no new objects.
    injectTripProvider(instance, DoubleCheck.lazy(tripProvider));
    injectDatabaseApi(instance, DoubleCheck.lazy(databaseApi));
    injectSystemTime(instance, DoubleCheck.lazy(systemTime));
    injectLocationHistory(instance, DoubleCheck.lazy(locationHistory));
    injectStatsProperty(instance, DoubleCheck.lazy(statsProperty));
    injectMetrics(instance, DoubleCheck.lazy(metrics));
    injectSettings(instance, DoubleCheck.lazy(settings));
    injectInterval(instance, DoubleCheck.lazy(interval));
  }

  /**
   * Each setter writes the field directly, so CoreService must keep it visible to this package.
   * Each one overwrites any earlier value and does no null check.
   */
  public static void injectPreferencesFactory(CoreService instance,
      SharedPreferencesFactoryImpl preferencesFactory) {
    instance.preferencesFactory = preferencesFactory;
  }

  public static void injectDeviceProperties(CoreService instance,
      DeviceProperties deviceProperties) {
    instance.deviceProperties = deviceProperties;
  }

  public static void injectContext(CoreService instance, Context context) {
    instance.context = context;
  }

  /**
   * This setter and the ones below take a Lazy rather than a value, so the dependency is not built
   * until the service first asks for it.
   */
  public static void injectTripProvider(CoreService instance,
      Lazy<TripProvider> tripProvider) {
    instance.tripProvider = tripProvider;
  }

  public static void injectDatabaseApi(CoreService instance, Lazy<DatabaseApi> databaseApi) {
    instance.databaseApi = databaseApi;
  }

  public static void injectSystemTime(CoreService instance, Lazy<SystemTime> systemTime) {
    instance.systemTime = systemTime;
  }

  public static void injectLocationHistory(CoreService instance,
      Lazy<LocationHistory> locationHistory) {
    instance.locationHistory = locationHistory;
  }

  public static void injectStatsProperty(CoreService instance,
      Lazy<StatsMetricProperty> statsProperty) {
    instance.statsProperty = statsProperty;
  }

  public static void injectMetrics(CoreService instance, Lazy<Metrics> metrics) {
    instance.metrics = metrics;
  }

  public static void injectSettings(CoreService instance, Lazy<Settings> settings) {
    instance.settings = settings;
  }

  public static void injectInterval(CoreService instance, Lazy<Interval> interval) {
    instance.interval = interval;
  }
}
