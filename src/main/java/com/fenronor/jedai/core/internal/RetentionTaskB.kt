package com.fenronor.jedai.core.internal

import javax.inject.Inject
import javax.inject.Singleton

/**
 * [BaseEngine] bound to a [ScoreEngine]
 */
@Singleton
internal class RetentionTaskB @Inject constructor(
    scoreEngine: ScoreEngine,
    filterEngineUtils: ConfigSource,
    what: EngineDependencies.Provider
) : BaseEngine(scoreEngine, filterEngineUtils, what)
