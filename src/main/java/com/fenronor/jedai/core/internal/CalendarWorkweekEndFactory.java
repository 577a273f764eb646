/*
 * Builds a WeekCalendarImpl from six injected providers and creates a new instance on every get()
 * call. The create() method and the private constructor only store the providers. No dependency is
 * resolved until get() runs. Unlike the module-backed factories in this package, no null check is
 * applied to the result.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarWorkweekEndFactory implements Factory<WeekCalendarImpl> {
  private final Provider<WeekStartCalculator> onsetProvider;

  private final Provider<WeekendCalculator> endProvider;

  private final Provider<JedAIWeekData> dataProvider;

  private final Provider<SystemTime> timeProvider;

  private final Provider<VisitTracker> trackerProvider;

  /**
   * Holds the TimezoneTracker.Settings provider, whose value is passed as the last constructor
   * argument.
   */
  private final Provider<TimezoneTracker.Settings> sizeProvider;

  private CalendarWorkweekEndFactory(Provider<WeekStartCalculator> onsetProvider,
      Provider<WeekendCalculator> endProvider, Provider<JedAIWeekData> dataProvider,
      Provider<SystemTime> timeProvider, Provider<VisitTracker> trackerProvider,
      Provider<TimezoneTracker.Settings> sizeProvider) {
    this.onsetProvider = onsetProvider;
    this.endProvider = endProvider;
    this.dataProvider = dataProvider;
    this.timeProvider = timeProvider;
    this.trackerProvider = trackerProvider;
    this.sizeProvider = sizeProvider;
  }

  public static CalendarWorkweekEndFactory create(Provider<WeekStartCalculator> onsetProvider,
      Provider<WeekendCalculator> endProvider, Provider<JedAIWeekData> dataProvider,
      Provider<SystemTime> timeProvider, Provider<VisitTracker> trackerProvider,
      Provider<TimezoneTracker.Settings> sizeProvider) {
    return new CalendarWorkweekEndFactory(onsetProvider, endProvider, dataProvider, timeProvider, trackerProvider, sizeProvider);
  }

  @Override
  public WeekCalendarImpl get() {
    // Argument order must match the WeekCalendarImpl constructor: week start, weekend, week data,
    // time, visit tracker, then timezone settings. Each provider is queried once per call.
    return new WeekCalendarImpl(onsetProvider.get(), endProvider.get(), dataProvider.get(), timeProvider.get(), trackerProvider.get(), sizeProvider.get());
  }
}
