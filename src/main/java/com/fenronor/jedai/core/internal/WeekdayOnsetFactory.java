/*
 * Stateless factory for WeekStartCalculator. create() returns one shared factory from a lazily
 * loaded holder, and get() builds a new calculator each time.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class WeekdayOnsetFactory implements Factory<WeekStartCalculator> {
  @Override
  public WeekStartCalculator get() {
    return new WeekStartCalculator();
  }

  public static WeekdayOnsetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  static final class InstanceHolder {
    static final WeekdayOnsetFactory INSTANCE = new WeekdayOnsetFactory();
  }
}
