/*
 * Picks one POI for a visit event by walking the list once and keeping a running best, which
 * isBetter may replace with each later candidate. isBetter ranks by algorithm type: Algorithm_3,
 * then 4, then 12 win outright over anything ranked lower. Algorithm_1, 7 and 11 candidates beat a
 * lower-ranked choice only when the visit point is within their region. Ties between two POIs of
 * type 1, 7 or 11 go to the nearer one, via isNearer.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.Point
import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType
import com.fenronor.jedai.common.visit.VisitEvent

class LastLocationRequest : PoiPicker {
    override fun pickPoi(poisList: List<Poi>, visitEvent: VisitEvent): Poi? {
        // An empty list gives null; otherwise the first POI is always taken, because isBetter
        // returns true while previous is null, so the result is non-null.
        if (poisList.isEmpty()) return null

        var chosenPoi: Poi? = null

        for (poi in poisList) {
            if (isBetter(poi, visitEvent, chosenPoi)) {
                chosenPoi = poi
            }
        }

        return chosenPoi
    }

    /**
     * smartPoiType order:
     * Algorithm 3
     * Algorithm 4
     * Algorithm 12
     * Algorithm 1
     * Algorithm 7
     * Algorithm 11
     */
    private fun isBetter(candidate: Poi, visitEvent: VisitEvent, previous: Poi?): Boolean {
        // This is the first candidate we have. It is better until we get any better.
        if (previous == null) return true

        // A held Algorithm_3 POI is never replaced, so among several Algorithm_3 POIs the earliest
        // in the list wins; the same holds for types 4 and 12 below.
        if (previous.algorithmType == SmartPoiAlgorithmType.Algorithm_3.algorithmTypeId) {
            return false
        }

        if (candidate.algorithmType == SmartPoiAlgorithmType.Algorithm_3.algorithmTypeId) {
            return true
        }

        if (previous.algorithmType == SmartPoiAlgorithmType.Algorithm_4.algorithmTypeId) {
            return false
        }

        if (candidate.algorithmType == SmartPoiAlgorithmType.Algorithm_4.algorithmTypeId) {
            return true
        }

        if (previous.algorithmType == SmartPoiAlgorithmType.Algorithm_12.algorithmTypeId) {
            return false
        }

        if (candidate.algorithmType == SmartPoiAlgorithmType.Algorithm_12.algorithmTypeId) {
            return true
        }

        // Types 3, 4 and 12 already returned above. So an Algorithm_1 choice yields only to
        // another Algorithm_1 POI that is at least as near.
        if (previous.algorithmType == SmartPoiAlgorithmType.Algorithm_1.algorithmTypeId) {
            return if (candidate.algorithmType == SmartPoiAlgorithmType.Algorithm_1.algorithmTypeId) {
                isNearer(candidate, visitEvent, previous)
            } else {
                false
            }
        }

        // Here previous is of type 7, 11 or an unlisted type. An Algorithm_1 candidate takes over
        // only if the visit point lies inside it, otherwise checks continue.
        if (candidate.algorithmType == SmartPoiAlgorithmType.Algorithm_1.algorithmTypeId &&
            isWithin(candidate, visitEvent.location)
        ) {
            return true
        }

        if (previous.algorithmType == SmartPoiAlgorithmType.Algorithm_7.algorithmTypeId) {
            return if (candidate.algorithmType == SmartPoiAlgorithmType.Algorithm_7.algorithmTypeId) {
                isNearer(candidate, visitEvent, previous)
            } else {
                false
            }
        }

        if (candidate.algorithmType == SmartPoiAlgorithmType.Algorithm_7.algorithmTypeId &&
            isWithin(candidate, visitEvent.location)
        ) {
            return true
        }

        if (previous.algorithmType == SmartPoiAlgorithmType.Algorithm_11.algorithmTypeId) {
            return if (candidate.algorithmType == SmartPoiAlgorithmType.Algorithm_11.algorithmTypeId) {
                isNearer(candidate, visitEvent, previous)
            } else {
                false
            }
        }

        if (candidate.algorithmType == SmartPoiAlgorithmType.Algorithm_11.algorithmTypeId &&
            isWithin(candidate, visitEvent.location)
        ) {
            return true
        }

        // When neither POI carries a ranked type, or no rule above fires, the earlier choice is
        // kept.
        return false
    }

    // The candidate wins when it is at least as close to the visit location as the previous one.
    private fun isNearer(candidate: Poi, visitEvent: VisitEvent, previous: Poi): Boolean {
        visitEvent.location.asLocation()?.let {
            val candidateDistance = it.distanceTo(candidate.toLocation())
            val previousDistance = it.distanceTo(previous.toLocation())

            // Because of <=, a POI at exactly the same distance replaces the earlier one, so the
            // last of equally near POIs wins.
            return candidateDistance <= previousDistance
        } ?: run {
            return false
        }
    }

    // Inside the polygon, or within 60 m of the POI when it has none; a missing point counts as within.
    private fun isWithin(candidate: Poi, point: Point?) =
        point?.let {
            // Without a polygon the test is a 60 m circle: distanceBetween writes metres into
            // results[0], so 59.9 m counts as within and 60 m does not.
            val inRegion = if (candidate.polygon == null) {
                val results = FloatArray(1)
                Location.distanceBetween(
                    point.latitude, point.longitude,
                    candidate.latitude, candidate.longitude,
                    results
                )
                results[0] < 60f
            } else {
                // With a polygon the point must lie inside it.
                candidate.polygon?.contains(point) ?: false
            }

            inRegion
        } ?: true
}
