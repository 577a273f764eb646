/*
 * Dagger factory that supplies an Interval by passing a UsageRepositoryImpl to
 * RepositoryModule.provideInterval on every get() call. The module, not this class, decides which
 * Interval implementation is returned. checkNotNullFromProvides throws a NullPointerException if
 * the module returns null.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IntervalFactory implements Factory<Interval> {
  private final RepositoryModule module;

  private final Provider<UsageRepositoryImpl> usageRepositoryProvider;

  private IntervalFactory(RepositoryModule module,
      Provider<UsageRepositoryImpl> usageRepositoryProvider) {
    this.module = module;
    this.usageRepositoryProvider = usageRepositoryProvider;
  }

  @Override
  public final Interval get() {
    return Preconditions.checkNotNullFromProvides(module.provideInterval(usageRepositoryProvider.get()));
  }

  public static IntervalFactory create(RepositoryModule module,
      Provider<UsageRepositoryImpl> usageRepositoryProvider) {
    return new IntervalFactory(module, usageRepositoryProvider);
  }
}
