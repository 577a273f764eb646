package com.fenronor.jedai.core.internal

import android.os.Handler
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Registry for [TimerListener]s, dispatching on the main thread handler.
 */
@Singleton
class ConfigureActiveMicrosegmentGroups @Inject constructor(
    stats: SetUserDefinedStringStats,
    capabilities: GetJedAICapabilities,
    dv: PassThroughMerger,
    @Named("main") handler: Handler
) : ConfigurableBaseGeneric<TimerListener>(stats, capabilities, dv, handler)
