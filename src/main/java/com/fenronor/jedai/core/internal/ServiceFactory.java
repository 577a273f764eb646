/*
 * Builds a CoreService2 by constructor injection: get() pulls one value from each of five
 * providers and passes them straight to the constructor. Nothing is cached here, so every get()
 * yields a new CoreService2 and asks each provider again. Any scoping has to come from the
 * providers or the component.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.service.JedAITask;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<CoreService2> {

    private final Provider<Context> contextProvider;
    private final Provider<DeviceProperties> devicePropertiesProvider;
    private final Provider<DetectionHolderK> holderProvider;
    private final Provider<JedAITask> taskProvider;
    private final Provider<Handler> handlerProvider;

    private ServiceFactory(Provider<Context> contextProvider, Provider<DeviceProperties> devicePropertiesProvider,
                           Provider<DetectionHolderK> holderProvider, Provider<JedAITask> taskProvider,
                           Provider<Handler> handlerProvider) {
        this.contextProvider = contextProvider;
        this.devicePropertiesProvider = devicePropertiesProvider;
        this.holderProvider = holderProvider;
        this.taskProvider = taskProvider;
        this.handlerProvider = handlerProvider;
    }

    /**
     * Static creator whose parameter order matches the private constructor.
     */
    public static ServiceFactory create(Provider<Context> contextProvider, Provider<DeviceProperties> devicePropertiesProvider,
                                        Provider<DetectionHolderK> holderProvider, Provider<JedAITask> taskProvider,
                                        Provider<Handler> handlerProvider) {
        return new ServiceFactory(contextProvider, devicePropertiesProvider, holderProvider, taskProvider, handlerProvider);
    }

    @Override
    public CoreService2 get() {
        // Providers are asked in constructor parameter order: context, device properties,
        // detection holder, task, handler. A provider that throws stops the build before the
        // constructor runs.
        Context context = contextProvider.get();
        DeviceProperties deviceProperties = devicePropertiesProvider.get();
        DetectionHolderK detectionHolder = holderProvider.get();
        JedAITask jedAITask = taskProvider.get();
        Handler handler = handlerProvider.get();
        return new CoreService2(context, deviceProperties, detectionHolder, jedAITask, handler);
    }
}
