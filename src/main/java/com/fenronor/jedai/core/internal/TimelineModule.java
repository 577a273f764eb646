/*
 * Dagger module that publishes a TimelineManager under both its ManagedTimeline and JedAITimeline
 * interfaces; each method returns the injected manager unchanged, so each binding is the manager
 * object itself rather than a wrapper.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.timeline.JedAITimeline;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class TimelineModule {

    @Provides
    @Singleton
    public final ManagedTimeline provideManagedTimeline(TimelineManager timelineManager) {
        return timelineManager;
    }

    @Provides
    @Singleton
    public final JedAITimeline provideJedAITimeline(TimelineManager timelineManager) {
        return timelineManager;
    }
}
