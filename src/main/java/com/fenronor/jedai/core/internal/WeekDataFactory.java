/*
 * Dagger factory that returns a new JedAIWeekData on every get call, while create always gives the
 * one shared factory held by Holder.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class WeekDataFactory implements Factory<JedAIWeekData> {
  @Override
  public JedAIWeekData get() {
    return new JedAIWeekData();
  }

  public static WeekDataFactory create() {
    return Holder.INSTANCE;
  }

  static final class Holder {
    static final WeekDataFactory INSTANCE = new WeekDataFactory();
  }
}
