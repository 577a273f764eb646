/*
 * Builds a CoreServiceListenerManager on each get call by resolving four providers and passing
 * their values to the manager's injected constructor. The factory caches nothing itself, so each
 * call to get constructs a new manager.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreServiceListenerManagerFactory implements Factory<CoreServiceListenerManager> {
    private final Provider<CoreService2> coreServiceProvider;
    private final Provider<DetectionHolderK> detectionHolderKProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<MinSampleMerger> mergerProvider;

    /**
     * Parameters follow the manager constructor's order (service, holder, merger, handler), not
     * the field declaration order, so the assignments match by name and must stay paired when
     * edited.
     */
    private CoreServiceListenerManagerFactory(Provider<CoreService2> provider, Provider<DetectionHolderK> provider2, Provider<MinSampleMerger> provider3, Provider<Handler> provider4) {
        this.coreServiceProvider = provider;
        this.detectionHolderKProvider = provider2;
        this.mergerProvider = provider3;
        this.handlerProvider = provider4;
    }

    public static CoreServiceListenerManagerFactory create(Provider<CoreService2> provider, Provider<DetectionHolderK> provider2, Provider<MinSampleMerger> provider3, Provider<Handler> provider4) {
        return new CoreServiceListenerManagerFactory(provider, provider2, provider3, provider4);
    }

    @Override
    public final CoreServiceListenerManager get() {
        // Providers are queried once per call, left to right, so the service is resolved first and
        // the handler last; the argument order must match the manager constructor exactly.
        return new CoreServiceListenerManager(this.coreServiceProvider.get(), this.detectionHolderKProvider.get(), this.mergerProvider.get(), this.handlerProvider.get());
    }
}
