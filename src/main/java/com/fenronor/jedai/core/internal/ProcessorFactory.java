/*
 * Injection factory that builds ForegroundServiceManagerImpl from providers for state callbacks, a
 * foreground service controller and system time. create stores the three providers, and each get
 * asks each of them once and builds a new manager.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcessorFactory implements Factory<ForegroundServiceManagerImpl> {
    private final Provider<ForegroundServiceController> controllerProvider;
    private final Provider<StateCallbacks> stateCallbacksProvider;
    private final Provider<SystemTime> timeProvider;

    /**
     * The parameters come in the order state callbacks, controller, time, which is not the order
     * the fields are declared in. get passes its values in the parameter order, so that order is
     * the one that must match the manager's constructor.
     */
    private ProcessorFactory(Provider<StateCallbacks> stateCallbacksProvider2, Provider<ForegroundServiceController> controllerProvider2, Provider<SystemTime> timeProvider2) {
        this.stateCallbacksProvider = stateCallbacksProvider2;
        this.controllerProvider = controllerProvider2;
        this.timeProvider = timeProvider2;
    }

    @Override
    public final ForegroundServiceManagerImpl get() {
        // A new manager is built on every call, and nothing is cached here between calls.
        ForegroundServiceManagerImpl foregroundServiceManagerImpl = new ForegroundServiceManagerImpl(this.stateCallbacksProvider.get(), this.controllerProvider.get(), this.timeProvider.get());
        return foregroundServiceManagerImpl;
    }

    public static ProcessorFactory create(Provider<StateCallbacks> stateCallbacksProvider2, Provider<ForegroundServiceController> controllerProvider2, Provider<SystemTime> timeProvider2) {
        ProcessorFactory processorFactory = new ProcessorFactory(stateCallbacksProvider2, controllerProvider2, timeProvider2);
        return processorFactory;
    }
}
