/*
 * Builds a new IntentMonitor on each get call from a Context, DeviceProperties, an IntentRelay and
 * a ListenerHub. Each dependency is resolved from its provider when get runs, not when the factory
 * is created.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntentMonitorFactory implements Factory<IntentMonitor> {
    private final Provider<Context> contextProvider;
    private final Provider<DeviceProperties> devicePropertiesProvider;
    private final Provider<IntentRelay> intentRelayProvider;
    /**
     * ListenerHub is singleton-scoped and owns the BroadcastReceiver that passes each received
     * Intent to its registered IntentHandlers.
     */
    private final Provider<ListenerHub> listenerHubProvider;

    private IntentMonitorFactory(Provider<Context> provider, Provider<DeviceProperties> provider2, Provider<IntentRelay> provider3, Provider<ListenerHub> provider4) {
        this.contextProvider = provider;
        this.devicePropertiesProvider = provider2;
        this.intentRelayProvider = provider3;
        this.listenerHubProvider = provider4;
    }

    /**
     * All four providers are stored unchanged, and nothing is resolved until get.
     */
    public static IntentMonitorFactory create(Provider<Context> provider, Provider<DeviceProperties> provider2, Provider<IntentRelay> provider3, Provider<ListenerHub> provider4) {
        return new IntentMonitorFactory(provider, provider2, provider3, provider4);
    }

    @Override
    public final IntentMonitor get() {
        // Arguments are resolved in the monitor constructor's order: context, device properties,
        // relay, hub.
        return new IntentMonitor(this.contextProvider.get(), this.devicePropertiesProvider.get(), this.intentRelayProvider.get(), this.listenerHubProvider.get());
    }
}
