/*
 * Adapts the injected data source to IntervalSource: fetch forwards the start and end bounds
 * unchanged to source.load and returns its list.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.ActivityModel
import javax.inject.Inject

internal class ActivityIntervalProvider @Inject constructor(
    private val source: DataSource<List<ActivityModel>>,
) : IntervalSource {

    override fun fetch(start: Long, end: Long): List<ActivityModel> = loadIntervals(start, end)

    private fun loadIntervals(start: Long, end: Long) = source.load(start, end)
}
