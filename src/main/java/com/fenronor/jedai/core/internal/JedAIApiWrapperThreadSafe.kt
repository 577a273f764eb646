/*
 * Receives clustering events, asks the cluster repository for the aggregations of each event and
 * saves those through the database helper; both collaborators come from injection.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject

internal class JedAIApiWrapperThreadSafe @Inject constructor(
    private val dbHelper: JedAIDatabaseHelper,
    private val clusterRepository: ClusterRepository,
) : JedAIEventListener {

    override fun onEventReceived(clustering: ClusteringEvent) {
        dbHelper.saveAggregations(
            clusterRepository.getAggregations(clustering)
        )
    }

}
