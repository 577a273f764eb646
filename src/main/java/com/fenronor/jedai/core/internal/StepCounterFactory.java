/*
 * Injection factory for StepCounter. create stores the callbacks provider, and each get builds a
 * new counter with its own listener.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StepCounterFactory implements Factory<StepCounter> {
    private final Provider<SensorEventCallbacks> callbacksProvider;

    private StepCounterFactory(Provider<SensorEventCallbacks> callbacksProvider2) {
        this.callbacksProvider = callbacksProvider2;
    }

    @Override
    public final StepCounter get() {
        // No instance is cached, so repeated calls create separate counters that have separate
        // receiver state.
        StepCounter stepCounter = new StepCounter(this.callbacksProvider.get());
        return stepCounter;
    }

    public static StepCounterFactory create(Provider<SensorEventCallbacks> callbacksProvider2) {
        StepCounterFactory stepCounterFactory = new StepCounterFactory(callbacksProvider2);
        return stepCounterFactory;
    }
}
