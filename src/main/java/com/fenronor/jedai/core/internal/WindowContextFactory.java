/*
 * Creates a new IntervalTracker around the Interval from its provider on each get call and keeps
 * no other state.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WindowContextFactory implements Factory {
  private final Provider<Interval> intervalProvider;

  private WindowContextFactory(Provider<Interval> intervalProvider) {
    this.intervalProvider = intervalProvider;
  }

  public static WindowContextFactory create(Provider<Interval> intervalProvider) {
    return new WindowContextFactory(intervalProvider);
  }

  @Override
  public final Object get() {
    return new IntervalTracker(intervalProvider.get());
  }
}
