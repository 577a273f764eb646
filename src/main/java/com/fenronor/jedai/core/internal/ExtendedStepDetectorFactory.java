/*
 * Injection factory for ExtendedStepDetector. create stores the callbacks provider, and each get
 * builds a new detector from that provider's current value.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExtendedStepDetectorFactory implements Factory<ExtendedStepDetector> {
    private final Provider<SensorEventCallbacks> callbacksProvider;

    private ExtendedStepDetectorFactory(Provider<SensorEventCallbacks> callbacksProvider2) {
        this.callbacksProvider = callbacksProvider2;
    }

    @Override
    public final ExtendedStepDetector get() {
        // Being in the same package lets this factory reach the protected constructor. No instance
        // is cached between calls.
        ExtendedStepDetector extendedStepDetector = new ExtendedStepDetector(this.callbacksProvider.get());
        return extendedStepDetector;
    }

    public static ExtendedStepDetectorFactory create(Provider<SensorEventCallbacks> callbacksProvider2) {
        ExtendedStepDetectorFactory extendedStepDetectorFactory = new ExtendedStepDetectorFactory(callbacksProvider2);
        return extendedStepDetectorFactory;
    }
}
