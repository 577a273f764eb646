/*
 * Injection factory for ActivityTransitionHandler3. create only stores the callbacks provider, and
 * each get builds a new handler from a fresh provider lookup.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityTransitionHandlerFactory implements Factory<ActivityTransitionHandler3> {
    private final Provider<SensorEventCallbacks> callbacksProvider;

    private ActivityTransitionHandlerFactory(Provider<SensorEventCallbacks> callbacksProvider2) {
        this.callbacksProvider = callbacksProvider2;
    }

    @Override
    public final ActivityTransitionHandler3 get() {
        // get does not cache, so two calls give two separate handlers, each with its own
        // dispatcher and its own receiver state.
        ActivityTransitionHandler3 activityTransitionHandler3 = new ActivityTransitionHandler3(this.callbacksProvider.get());
        return activityTransitionHandler3;
    }

    public static ActivityTransitionHandlerFactory create(Provider<SensorEventCallbacks> callbacksProvider2) {
        ActivityTransitionHandlerFactory activityTransitionHandlerFactory = new ActivityTransitionHandlerFactory(callbacksProvider2);
        return activityTransitionHandlerFactory;
    }
}
