/*
 * Dagger factory that builds an ActivityRecognitionClient from six injected providers. create
 * stores the providers in private final fields, and each call to get builds a new client from
 * them. get calls none of the providers, so building the client resolves none of its dependencies.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The interface is used raw, but get still returns ActivityRecognitionClient through a covariant
 * return type.
 */
public final class ActivityRecognitionClientFactory implements Factory {
    private final Provider<RecognitionConfig> recognitionConfigProvider;
    private final Provider<ActivityTransition> activityTransitionProvider;
    private final Provider<RecognitionEvents> recognitionEventsProvider;
    private final Provider<RecognitionClock> recognitionClockProvider;
    private final Provider<OrientationMonitor> orientationMonitorProvider;
    private final Provider<RecognitionResultStore> resultStoreProvider;

    /**
     * Private, so create is the only way to build the factory; the arguments are stored as given,
     * with no checks.
     */
    private ActivityRecognitionClientFactory(Provider<RecognitionConfig> recognitionConfig, Provider<ActivityTransition> activityTransition, Provider<RecognitionEvents> recognitionEvents, Provider<RecognitionClock> recognitionClock, Provider<OrientationMonitor> orientationMonitor, Provider<RecognitionResultStore> resultStore) {
        this.recognitionConfigProvider = recognitionConfig;
        this.activityTransitionProvider = activityTransition;
        this.recognitionEventsProvider = recognitionEvents;
        this.recognitionClockProvider = recognitionClock;
        this.orientationMonitorProvider = orientationMonitor;
        this.resultStoreProvider = resultStore;
    }

    /**
     * Arguments must come in the same order as the client's constructor expects them, config first
     * and result store last, because get forwards them position by position.
     */
    public static ActivityRecognitionClientFactory create(Provider<RecognitionConfig> recognitionConfig, Provider<ActivityTransition> activityTransition, Provider<RecognitionEvents> recognitionEvents, Provider<RecognitionClock> recognitionClock, Provider<OrientationMonitor> orientationMonitor, Provider<RecognitionResultStore> resultStore) {
        return new ActivityRecognitionClientFactory(recognitionConfig, activityTransition, recognitionEvents, recognitionClock, orientationMonitor, resultStore);
    }

    /**
     * Builds a new client on every call; the factory itself caches nothing, so a shared instance
     * would have to come from a scoped binding around it.
     */
    @Override // javax.inject.Provider
    public final ActivityRecognitionClient get() {
        // the client receives the providers themselves, not their values
        return new ActivityRecognitionClient(this.recognitionConfigProvider, this.activityTransitionProvider, this.recognitionEventsProvider, this.recognitionClockProvider, this.orientationMonitorProvider, this.resultStoreProvider);
    }
}
