/*
 * Dagger factory that exposes the TimelineManager as a JedAITimeline by passing each manager from
 * the provider through TimelineModule.provideJedAITimeline. create only stores the module and
 * provider, and every get call resolves the provider again.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.timeline.JedAITimeline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JedAITimelineFactory implements Factory<JedAITimeline> {
  private final TimelineModule timelineModule;

  private final Provider<TimelineManager> timelineManagerProvider;

  private JedAITimelineFactory(TimelineModule timelineModule,
      Provider<TimelineManager> timelineManagerProvider) {
    this.timelineModule = timelineModule;
    this.timelineManagerProvider = timelineManagerProvider;
  }

  @Override
  public JedAITimeline get() {
    // checkNotNullFromProvides throws when the module method returns null, so a null binding never
    // reaches injected code.
    return Preconditions.checkNotNullFromProvides(timelineModule.provideJedAITimeline(timelineManagerProvider.get()));
  }

  public static JedAITimelineFactory create(TimelineModule timelineModule,
      Provider<TimelineManager> timelineManagerProvider) {
    return new JedAITimelineFactory(timelineModule, timelineManagerProvider);
  }
}
