/*
 * Provides the singleton environment configuration by passing every injected dependency unchanged
 * to BaseEnvironmentConfig; the environment source is cast to EnvironmentProvider, which throws
 * ClassCastException if the bound instance isn't one.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.core.common.DeviceProperties
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EnvironmentConfig @Inject constructor(
    ankEnvironmentSource: EnvironmentSource,
    configSource: ConfigSource,
    timeSettingsProvider: TimeSettings.Provider,
    context: Context,
    deviceProperties: DeviceProperties,
) : BaseEnvironmentConfig(
    ankEnvironmentSource as EnvironmentProvider,
    configSource,
    timeSettingsProvider,
    context,
    deviceProperties
)
