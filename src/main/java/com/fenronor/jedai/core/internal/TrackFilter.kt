package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.repository.location.LocationHistory
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs

/**
 * Fetches location points and, unless the session passes [isValidSegment], filters them
 * into a cleaner polyline.
 *
 * Filtering pipeline:
 *
 * 1. **Id + speed filter:** Keep points whose id equals the start value or whose speed
 *    is at least [MIN_SPEED].
 *
 * 2. **Accuracy filter:** Keep points with an accuracy below [MAX_ACCURACY].
 *
 * 3. **Speed filter:** Discard points reached from the previous kept point at more than
 *    [MAX_SPEED_KMH] km/h.
 *
 * 4. **Direction spike filter:** Remove inner points whose change of speed between the
 *    inbound and outbound leg, per hour of average leg time, exceeds [MAX_SPEED_CHANGE].
 *
 * Distances of removed points are added to the next kept point, and the segment
 * distances of the final list are recomputed.
 */
@Singleton
class TrackFilter @Inject constructor(
    private val locationHistory: LocationHistory,
    trackMath: TrackMath
) {

    /** Returns the points between [fromMs] and [toMs], filtered unless the session is a valid segment. */
    fun getFilteredPoints(
        sessionStartMs: Long,
        sessionEndMs: Long,
        fromMs: Long,
        toMs: Long
    ): List<TrackPoint> {
        val points = fetchPoints(fromMs, toMs)

        val speed = TrackMath.calcSpeed(points)
        val duration = TrackMath.calcDuration(sessionStartMs, sessionEndMs)

        if (!isValidSegment(speed, speed / duration * MS_TO_KMH, duration)) {
            return refineTrack(fromMs, points)
        }
        return points
    }

    /** Returns the unfiltered points for a time range. */
    fun getRawPoints(fromMs: Long, toMs: Long): List<TrackPoint> =
        locationHistory.queryLocations(fromMs, toMs, false)

    private fun fetchPoints(fromMs: Long, toMs: Long): List<TrackPoint> =
        locationHistory.getLocations(fromMs, toMs)

    /** True when the points are returned without filtering. */
    private fun isValidSegment(
        speed: Double,
        speedKmh: Double,
        duration: Long
    ): Boolean {
        return speed > 200000.0 &&
            speedKmh > 250.0 &&
            speedKmh <= 1250.0 &&
            duration > 2520.0
    }

    /**
     * Filters the points into a clean polyline.
     *
     * Stops early and returns the current list whenever fewer than two points remain.
     */
    private fun refineTrack(fromMs: Long, points: List<TrackPoint>): List<TrackPoint> {
        if (points.size < 2) return points

        val timeFiltered = filterByAccuracy(filterByTimeAndSpeed(points, fromMs))
        if (timeFiltered.size < 2) return timeFiltered

        var result = thinByDistance(timeFiltered)
        if (result.size < 2) return result

        result = smoothBySpeedChange(result)
        accumulateDistance(result, points)
        computeDistances(result)

        return result
    }

    /** Keeps points whose id equals [fromMs] or whose speed is at least [MIN_SPEED]. */
    private fun filterByTimeAndSpeed(
        points: List<TrackPoint>,
        fromMs: Long
    ): List<TrackPoint> =
        points.filter { it.getId() == fromMs || it.getSpeed() >= MIN_SPEED }

    /** Keeps points with an accuracy below [MAX_ACCURACY]. */
    private fun filterByAccuracy(points: List<TrackPoint>): List<TrackPoint> =
        points.filter { it.getAccuracy() < MAX_ACCURACY }

    /**
     * Speed filter: keeps a point only if it is reached from the last kept point at no
     * more than [MAX_SPEED_KMH] km/h. The first point is always kept.
     */
    private fun thinByDistance(filtered: List<TrackPoint>): MutableList<TrackPoint> {
        val result = mutableListOf(filtered.first())

        for (i in 1 until filtered.size) {
            val currentPoint = filtered[i]
            val distance = result.last().getLocation().distanceTo(currentPoint.getLocation())

            val dt = (currentPoint.getTimestamp() - result.last().getTimestamp()) / 1000.0
            val speedKmh = (distance / dt) * MS_TO_KMH

            if (speedKmh <= MAX_SPEED_KMH) {
                result.add(filtered[i])
            }
        }

        return result
    }

    /**
     * Direction spike filter: for each inner point, compares the inbound speed (from the
     * last kept point) with the outbound speed (to the next point). The point is kept if
     * the speed change per hour of average leg time is at most [MAX_SPEED_CHANGE].
     *
     * The first and last points are always kept.
     */
    private fun smoothBySpeedChange(result: MutableList<TrackPoint>): MutableList<TrackPoint> {
        val filteredResult = mutableListOf(result.first())

        for (i in 1 until result.size - 1) {
            val prev = filteredResult.last()
            val current = result[i]
            val next = result[i + 1]

            val distToPrev = prev.getLocation().distanceTo(current.getLocation())
            val distToNext = current.getLocation().distanceTo(next.getLocation())

            val timeToPrev = (current.getTimestamp() - prev.getTimestamp()) / 1000.0
            val timeToNext = (next.getTimestamp() - current.getTimestamp()) / 1000.0

            val speedChangeKmh = abs(distToPrev / timeToPrev - distToNext / timeToNext) * 3.6
            val timeHours = (timeToPrev + timeToNext) / 2.0 / 3600.0

            if (timeHours > 0.0 && speedChangeKmh / timeHours <= MAX_SPEED_CHANGE) {
                filteredResult.add(current)
            }
        }

        filteredResult.add(result.last())
        return filteredResult
    }

    /**
     * Walks the original points alongside the filtered ones: each original point that was
     * removed has its distance added to the next kept point.
     */
    private fun accumulateDistance(filteredResult: MutableList<TrackPoint>, points: List<TrackPoint>) {
        var j = 0
        for (i in points.indices) {
            if (j == filteredResult.size) break
            if (points[i].getId() == filteredResult[j].getId()) {
                j++
            } else {
                val currentDistance = filteredResult[j].getDistance()
                filteredResult[j].setDistance(currentDistance + points[i].getDistance())
            }
        }
    }

    /**
     * Sets each point's segment distance to the distance from the previous point;
     * the first point gets 0.
     */
    private fun computeDistances(filteredResult: MutableList<TrackPoint>) {
        filteredResult.first().setSegmentDistance(0f)
        for (i in 1 until filteredResult.size) {
            filteredResult[i].setSegmentDistance(filteredResult[i - 1].getLocation().distanceTo(filteredResult[i].getLocation()))
        }
    }

    companion object {
        private const val MIN_SPEED = 5.0f
        private const val MAX_ACCURACY = 200.0f
        private const val MAX_SPEED_KMH = 200.0f
        private const val MS_TO_KMH = 3.6f
        private const val MAX_SPEED_CHANGE = 750.0
    }
}
