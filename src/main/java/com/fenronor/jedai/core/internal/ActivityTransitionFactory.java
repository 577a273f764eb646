/*
 * Supplies an ActivityStateProvider by taking one ActivityStateTracker from typeProvider and
 * passing it to the module's provideActivityStateProvider method.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityTransitionFactory implements Factory<ActivityStateProvider> {
  private final ActivityStateModule canceled;

  private final Provider<ActivityStateTracker> typeProvider;

  private ActivityTransitionFactory(ActivityStateModule canceled,
      Provider<ActivityStateTracker> typeProvider) {
    this.canceled = canceled;
    this.typeProvider = typeProvider;
  }

  public static ActivityTransitionFactory create(ActivityStateModule canceled,
      Provider<ActivityStateTracker> typeProvider) {
    return new ActivityTransitionFactory(canceled, typeProvider);
  }

  @Override
  public ActivityStateProvider get() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // null never reaches injection sites. Each get() calls typeProvider.get() exactly once.
    return Preconditions.checkNotNullFromProvides(canceled.provideActivityStateProvider(typeProvider.get()));
  }
}
