/*
 * Builds one ClusteredTripsFilePath per component and hands out that same instance as
 * StateCallbacks and ForegroundServiceController, so all three bindings share its state.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import dagger.Provides
import javax.inject.Singleton

/**
 * Provides [ClusteredTripsFilePath] and the interfaces it implements.
 */
@dagger.Module
class ServiceProvidersModule {

    @Provides
    @Singleton
    fun provideClusteredTripsFilePath(
        context: Context,
        jsonSerializer: JsonSerialization.Serializer,
        deviceProperties: com.fenronor.jedai.core.common.DeviceProperties
    ): ClusteredTripsFilePath {
        val result = ClusteredTripsFilePath(context, jsonSerializer, deviceProperties)
        return result
    }

    /**
     * This binding is unscoped, but its argument is the singleton, so each injection gets the same
     * object.
     */
    @Provides
    fun provideStateCallbacks(filePath: ClusteredTripsFilePath): StateCallbacks {
        // The cast fails at runtime if ClusteredTripsFilePath does not implement StateCallbacks.
        val callbacks = filePath as StateCallbacks
        return callbacks
    }

    @Provides
    fun provideForegroundServiceController(filePath: ClusteredTripsFilePath): ForegroundServiceController {
        val controller = filePath as ForegroundServiceController
        return controller
    }

}
