/*
 * Dagger factory that passes the ScheduleImpl from its provider through
 * ScheduleModule.provideSchedule on each get call and returns the result as a JedAISchedule.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.schedule.JedAISchedule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScheduleProviderFactory implements Factory {
  private final ScheduleModule module;

  private final Provider<ScheduleImpl> infoProvider;

  private ScheduleProviderFactory(ScheduleModule module, Provider<ScheduleImpl> infoProvider) {
    this.module = module;
    this.infoProvider = infoProvider;
  }

  public static ScheduleProviderFactory create(ScheduleModule module,
      Provider<ScheduleImpl> infoProvider) {
    return new ScheduleProviderFactory(module, infoProvider);
  }

  @Override
  public final Object get() {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null;
    // otherwise the module's return value is passed through unchanged.
    return (JedAISchedule) Preconditions.checkNotNullFromProvides(module.provideSchedule(infoProvider.get()));
  }
}
