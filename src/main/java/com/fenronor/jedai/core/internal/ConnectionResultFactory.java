/*
 * Assembles a HomeOfficeDetector from an Android Context, a WeekCalendar, a PersonalPoiManager, an
 * ActivityStateProvider, a HomeOfficeClusterCalculator and a SystemTime. The providers are stored
 * at creation and resolved only inside get(), which builds a fresh detector on each call.
 * ActivityStateProvider is the type produced by ActivityTransitionFactory. ProvidersModule binds
 * WeekCalendar to WeekCalendarImpl.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionResultFactory implements Factory<HomeOfficeDetector> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the WeekCalendar that is passed as the second constructor argument.
   */
  private final Provider<WeekCalendar> countryProvider;

  private final Provider<PersonalPoiManager> managerProvider;

  private final Provider<ActivityStateProvider> transitionProvider;

  private final Provider<HomeOfficeClusterCalculator> calculatorProvider;

  private final Provider<SystemTime> timeProvider;

  private ConnectionResultFactory(Provider<Context> contextProvider,
      Provider<WeekCalendar> countryProvider,
      Provider<PersonalPoiManager> managerProvider,
      Provider<ActivityStateProvider> transitionProvider,
      Provider<HomeOfficeClusterCalculator> calculatorProvider, Provider<SystemTime> timeProvider) {
    this.contextProvider = contextProvider;
    this.countryProvider = countryProvider;
    this.managerProvider = managerProvider;
    this.transitionProvider = transitionProvider;
    this.calculatorProvider = calculatorProvider;
    this.timeProvider = timeProvider;
  }

  public static ConnectionResultFactory create(Provider<Context> contextProvider,
      Provider<WeekCalendar> countryProvider,
      Provider<PersonalPoiManager> managerProvider,
      Provider<ActivityStateProvider> transitionProvider,
      Provider<HomeOfficeClusterCalculator> calculatorProvider, Provider<SystemTime> timeProvider) {
    return new ConnectionResultFactory(contextProvider, countryProvider, managerProvider, transitionProvider, calculatorProvider, timeProvider);
  }

  @Override
  public HomeOfficeDetector get() {
    // Each provider is called once per get(), in constructor order. No null check is needed
    // because a constructor cannot return null.
    return new HomeOfficeDetector(contextProvider.get(), countryProvider.get(), managerProvider.get(), transitionProvider.get(), calculatorProvider.get(), timeProvider.get());
  }
}
