/*
 * Injection factory for DeviceInfo. create stores a Context provider and a DeviceProperties
 * provider, and each get builds a new DeviceInfo from one fresh value of each.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoFactory implements Factory<DeviceInfo> {
    private final Provider<Context> contextProvider;
    private final Provider<DeviceProperties> propertiesProvider;

    private DeviceInfoFactory(Provider<Context> contextProvider2, Provider<DeviceProperties> propertiesProvider2) {
        this.contextProvider = contextProvider2;
        this.propertiesProvider = propertiesProvider2;
    }

    @Override
    public final DeviceInfo get() {
        // The context is looked up first and the properties second, matching the DeviceInfo
        // constructor's parameter order. No instance is kept between calls.
        DeviceInfo deviceInfo = new DeviceInfo(this.contextProvider.get(), this.propertiesProvider.get());
        return deviceInfo;
    }

    public static DeviceInfoFactory create(Provider<Context> contextProvider2, Provider<DeviceProperties> propertiesProvider2) {
        DeviceInfoFactory deviceInfoFactory = new DeviceInfoFactory(contextProvider2, propertiesProvider2);
        return deviceInfoFactory;
    }
}
