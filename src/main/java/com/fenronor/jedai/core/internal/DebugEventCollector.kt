/*
 * Returns the locations recorded between two timestamps to callers of IntervalDataProvider,
 * handing the query to the injected TimeRangeSource through loadLocations. start and end reach
 * fetchRange unchanged, so fetchRange decides how the bounds are treated. Both methods also update
 * the shared flowState and flowCounter.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.LocationModel
import javax.inject.Inject

class DebugEventCollector @Inject constructor(
    private val locations: TimeRangeSource<List<LocationModel>>
) : IntervalDataProvider<List<LocationModel>> {

    override fun getForInterval(start: Long, end: Long): List<LocationModel> {
        val zero = 2 % 2
        val next = flowCounter + 75
        flowState = next % 128
        val parity = next % 2
        val list = loadLocations(start, end)
        val after = flowCounter + 19
        flowState = after % 128
        if (after % 2 == 0) {
            throw NullPointerException()
        }
        return list
    }

    private fun loadLocations(start: Long, end: Long): List<LocationModel> {
        val zero = 2 % 2
        val next = flowState + 35
        flowCounter = next % 128
        val parity = next % 2
        // The list fetchRange returns is handed back without filtering or sorting.
        val list = locations.fetchRange(start, end)
        val after = flowState + 111
        flowCounter = after % 128
        if (after % 2 != 0) {
            throw NullPointerException()
        }
        return list
    }

    companion object {

        // Control-flow counters of the obfuscated code.
        private var flowState = 1

        private var flowCounter = 0

    }

}
