/*
 * Injection factory for StepDetector. create stores the callbacks provider, and each get builds a
 * new detector with its own listener.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StepDetectorFactory implements Factory<StepDetector> {
    private final Provider<SensorEventCallbacks> callbacksProvider;

    private StepDetectorFactory(Provider<SensorEventCallbacks> callbacksProvider2) {
        this.callbacksProvider = callbacksProvider2;
    }

    @Override
    public final StepDetector get() {
        // No instance is cached, so each call yields a separate detector that has separate
        // receiver state.
        StepDetector stepDetector = new StepDetector(this.callbacksProvider.get());
        return stepDetector;
    }

    public static StepDetectorFactory create(Provider<SensorEventCallbacks> callbacksProvider2) {
        StepDetectorFactory stepDetectorFactory = new StepDetectorFactory(callbacksProvider2);
        return stepDetectorFactory;
    }
}
