/*
 * Sets five fields on an existing JedAIApiWrapperThreadSafe instance from providers. injectMembers
 * resolves inVehicleRate, time and timezoneOffset immediately. It wraps geofencePlaces and
 * registerMetric in DoubleCheck.lazy, so those providers are not called until the first get and
 * then at most once per wrapper. Each public static inject method sets a single field and can be
 * called directly without the injector.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class JedAIApiWrapperThreadSafe_MembersInjector implements MembersInjector {
  /**
   * The provider fields are not final, but only the constructor sets them.
   */
  private Provider<InVehicleRateSource> inVehicleRateProvider;

  private Provider<GeofencePlacesSource> geofencePlacesProvider;

  private Provider<SystemTime> timeProvider;

  private Provider<TimezoneOffsetTracker.Listener> timezoneOffsetProvider;

  private Provider<MetricRegistrar> registerMetricProvider;

  public JedAIApiWrapperThreadSafe_MembersInjector(Provider<InVehicleRateSource> inVehicleRateProvider,
      Provider<GeofencePlacesSource> geofencePlacesProvider, Provider<SystemTime> timeProvider,
      Provider<TimezoneOffsetTracker.Listener> timezoneOffsetProvider,
      Provider<MetricRegistrar> registerMetricProvider) {
    this.inVehicleRateProvider = inVehicleRateProvider;
    this.geofencePlacesProvider = geofencePlacesProvider;
    this.timeProvider = timeProvider;
    this.timezoneOffsetProvider = timezoneOffsetProvider;
    this.registerMetricProvider = registerMetricProvider;
  }

  @Override
  public final void injectMembers(Object object) {
    // Throws ClassCastException for any other type; the cast is needed because the raw
    // MembersInjector passes an Object.
    JedAIApiWrapperThreadSafe instance = (JedAIApiWrapperThreadSafe) object;
    // The lazy wrappers are assigned first and the eager gets follow, so a provider that throws
    // leaves every field after it unset.
    injectGeofencePlaces(instance, DoubleCheck.lazy(geofencePlacesProvider));
    injectInVehicleRate(instance, inVehicleRateProvider.get());
    injectTime(instance, timeProvider.get());
    injectTimezoneOffset(instance, timezoneOffsetProvider.get());
    injectRegisterMetric(instance, DoubleCheck.lazy(registerMetricProvider));
  }

  public static void injectGeofencePlaces(JedAIApiWrapperThreadSafe instance,
      dagger.Lazy<GeofencePlacesSource> geofencePlaces) {
    instance.geofencePlaces = geofencePlaces;
  }

  public static void injectInVehicleRate(JedAIApiWrapperThreadSafe instance,
      InVehicleRateSource inVehicleRate) {
    instance.inVehicleRate = inVehicleRate;
  }

  public static void injectTime(JedAIApiWrapperThreadSafe instance, SystemTime time) {
    instance.time = time;
  }

  public static void injectTimezoneOffset(JedAIApiWrapperThreadSafe instance,
      TimezoneOffsetTracker.Listener timezoneOffset) {
    instance.timezoneOffset = timezoneOffset;
  }

  public static void injectRegisterMetric(JedAIApiWrapperThreadSafe instance,
      dagger.Lazy<MetricRegistrar> registerMetric) {
    instance.registerMetric = registerMetric;
  }
}
