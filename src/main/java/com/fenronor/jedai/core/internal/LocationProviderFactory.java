/*
 * Dagger factory that, despite its name, builds a new ScanConfig on each get. ScanConfig is built
 * from context, device properties, LocationManager, DetectionHolderP and TimerControl.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationProviderFactory implements Factory {
    private final Provider<DetectionHolderP> detectionHolderProvider;
    private final Provider<Context> contextProvider;
    private final Provider<TimerControl> timerControlProvider;
    private final Provider<LocationManager> locationManagerProvider;
    private final Provider<com.fenronor.jedai.core.common.DeviceProperties> devicePropertiesProvider;

    /**
     * Parameters come in the order context, device properties, location manager, DetectionHolderP,
     * TimerControl, which is also the order passed to ScanConfig; the field declaration order
     * differs and has no effect.
     */
    private LocationProviderFactory(Provider<Context> provider, Provider<com.fenronor.jedai.core.common.DeviceProperties> provider2, Provider<LocationManager> provider3, Provider<DetectionHolderP> provider4, Provider<TimerControl> provider5) {
        this.contextProvider = provider;
        this.devicePropertiesProvider = provider2;
        this.locationManagerProvider = provider3;
        this.detectionHolderProvider = provider4;
        this.timerControlProvider = provider5;
    }

    public static LocationProviderFactory create(Provider<Context> provider, Provider<com.fenronor.jedai.core.common.DeviceProperties> provider2, Provider<LocationManager> provider3, Provider<DetectionHolderP> provider4, Provider<TimerControl> provider5) {
        return new LocationProviderFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Typed as Object because the interface is used raw, so callers have to cast to ScanConfig.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new ScanConfig(this.contextProvider.get(), this.devicePropertiesProvider.get(), this.locationManagerProvider.get(), this.detectionHolderProvider.get(), this.timerControlProvider.get());
    }
}
