/*
 * Dagger factory that exposes the TimelineManager as a ManagedTimeline through
 * TimelineModule.provideManagedTimeline, which returns the manager itself. Each get fetches a
 * manager from the provider, passes it through the module and rejects a null result via
 * Preconditions.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagedTimelineFactory implements Factory<ManagedTimeline> {
  private final TimelineModule timelineModule;

  private final Provider<TimelineManager> timelineManagerProvider;

  private ManagedTimelineFactory(TimelineModule timelineModule,
      Provider<TimelineManager> timelineManagerProvider) {
    this.timelineModule = timelineModule;
    this.timelineManagerProvider = timelineManagerProvider;
  }

  @Override
  public ManagedTimeline get() {
    return Preconditions.checkNotNullFromProvides(timelineModule.provideManagedTimeline(timelineManagerProvider.get()));
  }

  public static ManagedTimelineFactory create(TimelineModule timelineModule,
      Provider<TimelineManager> timelineManagerProvider) {
    return new ManagedTimelineFactory(timelineModule, timelineManagerProvider);
  }
}
