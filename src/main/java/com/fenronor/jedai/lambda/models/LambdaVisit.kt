/*
 * Flattens a common Visit into a serializable record of entry and exit times, a derived duration,
 * coordinates and optional point-of-interest details.
 */
package com.fenronor.jedai.lambda.models

import com.fenronor.jedai.common.visit.Visit
import kotlinx.serialization.Serializable

@Serializable
class LambdaVisit(
    val enterDate: Long, val exitDate: Long, val duration: Long,
    val location: LambdaLocation?,
    val poiName: String?,
    val poiType: String?,
    val brandId: String?,
    val brandName: String?
) {

    companion object {
        /**
         * For example, enterDateTime 1000 and exitDateTime 4000 give a duration of 3000.
         */
        fun create(visit: Visit): LambdaVisit {
            // Duration stays 0 while the visit has no exit time
            val duration: Long =
                if (visit.exitDateTime != 0L) visit.exitDateTime - visit.enterDateTime else 0L
            // Location is never null here even though the field allows null. The four POI fields
            // all become null when poiModel is null.
            return LambdaVisit(
                visit.enterDateTime,
                visit.exitDateTime,
                duration, LambdaLocation.create(visit.latitude, visit.longitude),
                visit.poiModel?.name, visit.poiModel?.type,
                visit.poiModel?.brandId, visit.poiModel?.brandName
            )
        }
    }
}
