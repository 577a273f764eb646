/*
 * Fetches the named stats for a given TimeRange from JedAI as a no-argument function, passing null
 * for the two middle arguments. It returns null when no instance exists.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.core.api.JedAI

internal class GetStatsAction(
    private val name: String,
    private val timeRange: TimeRange
) : () -> Stats? {
    override fun invoke(): Stats? = JedAI.getInstance()?.getStats(name, null, null, timeRange)
}

internal fun getStatsOperation(name: String, timeRange: TimeRange): () -> Stats? = GetStatsAction(name, timeRange)
