/*
 * Injected singleton engine that casts its scan config to EngineInput for BaseEngine, throwing
 * ClassCastException if the cast fails.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TrackedSession @Inject constructor(
    scanConfig: ScanConfig,
    configSource: ConfigSource,
    holder: EngineConfig.SizeHolder
) : BaseEngine(scanConfig as EngineInput, configSource, holder)
