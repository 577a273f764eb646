/*
 * Turns a StatRequest into a JedAiStatModel by querying StatsRepository with the request's start,
 * end and parsed time range, preferring a typed lookup and otherwise a lookup by name.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.config.JedAiStatModel
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import javax.inject.Inject

class StatsModelResolver @Inject constructor(
    private val statsRepository: StatsRepository
) : StatModelSource {

    override fun resolve(extras: StatRequest): JedAiStatModel? {
        // Try the stat type first, then fall back to a lookup by name
        val type = Stats.Type.getByName(extras.getStatName())
        // An unknown name skips straight to the by-name lookup; a known type whose fetch or
        // mapping yields null also falls through, so up to two repository queries can run.
        if (type != null) {
            val model = fetchStats(type, extras)?.let { StatModelMapper.toModel(it) }
            if (model != null) {
                return model
            }
        }
        return fetchStats(extras)?.let { StatModelMapper.toModel(it) }
    }

    private fun fetchStats(
        type: Stats.Type,
        extras: StatRequest
    ) = statsRepository.getStats(
        type,
        extras.getStart(),
        extras.getEnd(),
        TimeRange.fromString(extras.getTimeRange())
    )

    private fun fetchStats(
        extras: StatRequest,
    ) = statsRepository.getStatsByName(
        extras.getStatName(),
        extras.getStart(),
        extras.getEnd(),
        TimeRange.fromString(extras.getTimeRange())
    )
}
