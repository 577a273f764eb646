/*
 * Reads an activity's start location and start time through JedAIApiInternal, fetching the
 * activity by id afresh on each call.
 */
package com.fenronor.jedai.lambda.models

import android.location.Location
import com.fenronor.jedai.core.api.JedAIApiInternal

class ActivityDaoJema(private val jedAIApiInternal: JedAIApiInternal) {
    /**
     * Returns null when no activity has this id; otherwise returns the result of looking up its
     * startLocationId.
     */
    fun getActivityStartLocation(activityId: Long): Location? {
        return jedAIApiInternal.getActivityById(activityId)?.let { activity ->
            return jedAIApiInternal.getLocationById(activity.startLocationId)
        }
    }

    /**
     * Yields -1 when the activity is not found, so callers must treat that value as missing.
     */
    fun getActivityStartTime(activityId: Long): Long =
        jedAIApiInternal.getActivityById(activityId)?.startTimestamp ?: -1
}
