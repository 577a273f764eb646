/*
 * Answers every bucket query with one entry built from the stats repository.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.stats.Stats
import javax.inject.Inject

/**
 * Returns a single app standby bucket entry holding the repository's current bucket.
 */
class BucketProvider @Inject constructor(
    private val repository: StatsRepository
) : BucketSource {
    /**
     * The type, start and end arguments are ignored; each call returns exactly one item and calls
     * currentBucket() again.
     */
    override fun getItems(type: Stats.Type, start: TimeRange, end: TimeRange): List<BucketItem> {
        return listOf(
            BucketItem(
                BucketEntry(
                    Stats.Type.APP_STANDBY_BUCKET,
                    "",
                    0.0,
                    repository.currentBucket(),
                )
            )
        )
    }
}
