/*
 * Makes a ConditionalEngine whose enabled state comes from the device properties for the injected
 * Context, while the other dependencies pass unchanged to the base class.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.core.common.DeviceProperties
import javax.inject.Inject
import javax.inject.Singleton

/**
 * [ConditionalEngine] that is enabled according to the device properties
 */
@Singleton
internal class DeviceCleanupChecker @Inject constructor(
    messageQueueManager: StatsSink,
    filterEngineUtils: ConfigSource,
    what: EngineDependencies.Provider,
    private val gatewayClient: Context,
    private val deviceProps: DeviceProperties
) : ConditionalEngine(messageQueueManager, filterEngineUtils, what) {
    /**
     * With no backing field, each read calls deviceProps.isEnabled again, so the value is never
     * cached.
     */
    override val isEnabled: Boolean
        get() = deviceProps.isEnabled(gatewayClient)
}
