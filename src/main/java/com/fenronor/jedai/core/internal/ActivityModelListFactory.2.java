/*
 * Dagger factory that builds an EventStream of ActivityModel lists by passing an
 * IntervalEventTracker to the ActivityModule's provideActivityEvents method on every get() call.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.ActivityModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class ActivityModelListFactory implements Factory<EventStream<List<ActivityModel>>> {
  private final ActivityModule delegate;

  private final Provider<IntervalEventTracker> eventProvider;

  private ActivityModelListFactory(ActivityModule delegate,
      Provider<IntervalEventTracker> eventProvider) {
    this.delegate = delegate;
    this.eventProvider = eventProvider;
  }

  @Override
  public EventStream<List<ActivityModel>> get() {
    // The tracker is fetched from its provider at call time. A null result from the module method
    // makes checkNotNullFromProvides throw rather than inject null.
    return Preconditions.checkNotNullFromProvides(delegate.provideActivityEvents(eventProvider.get()));
  }

  public static ActivityModelListFactory create(ActivityModule delegate,
      Provider<IntervalEventTracker> eventProvider) {
    return new ActivityModelListFactory(delegate, eventProvider);
  }
}
