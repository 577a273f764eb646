/*
 * Builds an IntentListenerManager on each get call from four providers resolved in the manager
 * constructor's order. It can reach the protected constructor only because both classes share a
 * package, so moving either class would break the call.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntentListenerManagerFactory implements Factory<IntentListenerManager> {
    private final Provider<IntentMonitor> intentMonitorProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<IntentRelay> intentRelayProvider;
    private final Provider<UnionMerger> unionMergerProvider;

    /**
     * Parameters come in constructor order (monitor, relay, merger, handler) while fields are
     * declared differently; the assignments pair by name.
     */
    private IntentListenerManagerFactory(Provider<IntentMonitor> provider, Provider<IntentRelay> provider2, Provider<UnionMerger> provider3, Provider<Handler> provider4) {
        this.intentMonitorProvider = provider;
        this.intentRelayProvider = provider2;
        this.unionMergerProvider = provider3;
        this.handlerProvider = provider4;
    }

    public static IntentListenerManagerFactory create(Provider<IntentMonitor> provider, Provider<IntentRelay> provider2, Provider<UnionMerger> provider3, Provider<Handler> provider4) {
        return new IntentListenerManagerFactory(provider, provider2, provider3, provider4);
    }

    @Override
    public final IntentListenerManager get() {
        // Providers are queried once per call, monitor first and handler last, and the argument
        // order must match the manager constructor.
        return new IntentListenerManager(this.intentMonitorProvider.get(), this.intentRelayProvider.get(), this.unionMergerProvider.get(), this.handlerProvider.get());
    }
}
