package com.fenronor.jedai.core.internal

import javax.inject.Inject
import javax.inject.Singleton

/**
 * [BaseEngine] bound to a [GpsLocationSource]
 */
@Singleton
internal class RetentionTaskA @Inject constructor(
    locationProviderCheck: GpsLocationSource,
    filterEngineUtils: ConfigSource,
    what: EngineDependencies.Provider
) : BaseEngine(locationProviderCheck, filterEngineUtils, what)
