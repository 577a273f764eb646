/*
 * Module that binds WeekCalendar to WeekCalendarImpl and exposes WeekdayEndCalculator as a
 * singleton. Both methods return their argument unchanged.
 */
package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class ProvidersModule {

  @Singleton
  @Provides
  public final WeekCalendar provideLocale(WeekCalendarImpl calendarWorkweekEnd) {
    return calendarWorkweekEnd;
  }

  @Singleton
  @Provides
  public final WeekdayEndCalculator provideCease(WeekdayEndCalculator cease) {
    return cease;
  }
}
