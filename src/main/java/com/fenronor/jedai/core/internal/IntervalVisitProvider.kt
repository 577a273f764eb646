/*
 * Answers interval queries with the visits that the source loads for the given from and to bounds.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.VisitModel
import javax.inject.Inject

internal class IntervalVisitProvider @Inject constructor(
        private val visitSource: IntervalSource<List<VisitModel>>
) : IntervalQuery {

    /**
     * Returns the loaded visit list typed only as Any?.
     */
    override fun query(from: Long, to: Long): Any? {
        return loadVisits(from, to)
    }

    private fun loadVisits(from: Long, to: Long): List<VisitModel> {
        val result = visitSource.load(from, to)
        return result
    }
}
