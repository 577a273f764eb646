/*
 * Turns the scan segments and activities recorded for an auId/rcId pair into time intervals and
 * buckets them by time. Segments that overlap no activity are grouped by gap and scan density in
 * mergeSegments and closed by segmentPolygon. Activities of five minutes or more are grouped by
 * gap in groupActivities and closed by activityPolygon. getPolygons joins both lists, sorts them
 * by timestamp and groups them by TimeBucket index, while getStayDuration sums interval weights
 * against a per-threshold minimum.
 */
package com.fenronor.jedai.core.internal

import Places_v1.SegmentThresholds
import com.fenronor.jedai.common.activity.Activity
import java.util.SortedMap
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PolygonExecutor @Inject constructor(
    private val segmentProvider: SegmentProvider,
    private val activityProvider: ActivityProvider
) : TransportationModelExecutor {
    companion object {
        // Counters that steer the opaque branches below
        private var flowCounter = 0
        /**
         * Both counters stay within 0..127, since every update takes a non-negative sum modulo
         * 128; as companion fields they are shared by every instance and call.
         */
        private var flowParity = 1

        /**
         * Whether a span is long enough to form an interval: true only over 7 minutes for
         * thresholds 32 and 8, over 20 minutes for 16, and never for any other threshold; a
         * 10-minute span passes at 32 but fails at 16.
         */
        private fun isGapLong(gapTimeMs: Long, distanceThresholdMeters: Int): Boolean =
            when (distanceThresholdMeters) {
                32 -> gapTimeMs > 7 * 60 * 1000L
                8 -> {
                    if (gapTimeMs > 7 * 60 * 1000L) {
                        val seed = flowCounter + 83
                        flowParity = seed % 128
                        if (seed % 2 == 0) {
                            throw NullPointerException()
                        }
                        true
                    } else {
                        false
                    }
                }
                16 -> {
                    if (gapTimeMs > 20 * 60 * 1000L) {
                        flowParity = (flowCounter + 13) % 128
                        true
                    } else {
                        false
                    }
                }
                else -> {
                    val seed = flowCounter + 33
                    flowParity = seed % 128
                    if (seed % 2 == 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    false
                }
            }

        /**
         * Minimum total stay per threshold: a total can count only above 10 minutes for 32, 20
         * minutes for 8 and 25 minutes for 16, and any other threshold gives false.
         */
        private fun isLongStay(totalStayMillis: Long, distanceThresholdMeters: Int): Boolean =
            when (distanceThresholdMeters) {
                32 -> {
                    if (totalStayMillis > 10 * 60 * 1000L) {
                        val seed = flowParity + 95
                        flowCounter = seed % 128
                        seed % 2 == 0
                    } else {
                        false
                    }
                }
                8 -> {
                    if (totalStayMillis > 20 * 60 * 1000L) {
                        val seed = flowCounter + 61
                        flowParity = seed % 128
                        val next = flowParity + 75
                        flowCounter = next % 128
                        if (next % 2 != 0) {
                            throw NullPointerException()
                        }
                        true
                    } else {
                        false
                    }
                }
                16 -> {
                    if (totalStayMillis > 25 * 60 * 1000L) {
                        val seed = flowCounter
                        flowParity = (seed + 71) % 128
                        val next = seed + 1
                        flowParity = next % 128
                        if (next % 2 == 0) {
                            throw NullPointerException()
                        }
                        true
                    } else {
                        false
                    }
                }
                else -> false
            }

        /**
         * Pause that splits one group from the next: over 11 minutes for 8, 7 minutes for 32 and 9
         * minutes for 16, while other thresholds never split; a 10-minute pause splits at 32 and
         * 16 but not at 8.
         */
        private fun isGapLongEnough(gapTimeMs: Long, distanceThresholdMeters: Int): Boolean =
            when (distanceThresholdMeters) {
                8 -> {
                    if (gapTimeMs > 11 * 60 * 1000L) {
                        val seed = flowCounter
                        flowParity = (seed + 45) % 128
                        val next = seed + 43
                        flowParity = next % 128
                        if (next % 2 == 0) {
                            throw NullPointerException()
                        }
                        true
                    } else {
                        false
                    }
                }
                32 -> gapTimeMs > 7 * 60 * 1000L
                16 -> gapTimeMs > 9 * 60 * 1000L
                else -> false
            }

        /**
         * Needs a non-empty run, since first() and last() throw on an empty list. An interval at
         * threshold 8, from the first activity's local start to the last one's local stop with 0
         * as last argument, results only when the span passes isGapLong at 8.
         */
        private fun activityPolygon(activities: List<Activity>): PolygonInterval? {
            flowParity = (flowCounter + 57) % 128
            if (isGapLong(activities.last().stopTimestamp - activities.first().startTimestamp, 8)) {
                val polygon = PolygonInterval(
                    8,
                    activities.first().startTimestampLocal,
                    activities.last().stopTimestampLocal,
                    0
                )
                flowParity = (flowCounter + 73) % 128
                return polygon
            }
            val seed = flowParity + 55
            flowCounter = seed % 128
            if (seed % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        /**
         * Needs a non-empty list; the span from first start to last end must pass isGapLong, which
         * keeps the divisor below at several minutes or more.
         */
        private fun segmentPolygon(segments: List<Segment>, distanceThresholdMeters: Int): PolygonInterval? {
            flowCounter = (flowParity + 115) % 128
            val range = segments.last().endTime - segments.first().startTime
            if (isGapLong(range, distanceThresholdMeters)) {
                val seed = flowCounter + 123
                flowParity = seed % 128
                var count = if (seed % 2 == 0) 1 else 0
                segments.forEach {
                    count += it.count
                }
                // Scans per minute of span, truncated: about 2,100 scans over 25 minutes gives 84,
                // and with more than 1,400 scans that yields an interval from the first segment's
                // id to the last segment's endId.
                val scansPerMin = (count / (range / 60000.0)).toLong()
                if (count > 1400 && scansPerMin > 70L) {
                    val polygon = PolygonInterval(
                        distanceThresholdMeters,
                        segments.first().id,
                        segments.last().endId,
                        count
                    )
                    val next = flowParity + 95
                    flowCounter = next % 128
                    if (next % 2 != 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    return polygon
                }
                return null
            }
            return null
        }
    }

    private fun segments(auId: Long, rcId: Long): List<Segment> {
        val seed = flowCounter + 17
        flowParity = seed % 128
        if (seed % 2 == 0) {
            segmentProvider.getSegments(auId, rcId)
            throw NullPointerException()
        }
        return segmentProvider.getSegments(auId, rcId)
    }

    /**
     * Source order is kept, and groupActivities uses that order as-is when measuring gaps between
     * neighbours.
     */
    private fun activities(auId: Long, rcId: Long): List<Activity> {
        val source = activityProvider.getActivities(auId, rcId)
        val filtered = ArrayList<Activity>()
        flowParity = (flowCounter + 35) % 128
        for (activity in source) {
            flowParity = (flowCounter + 11) % 128
            // Only activities lasting at least five minutes are kept
            if (activity.stopTimestamp - activity.startTimestamp >= 5 * 60 * 1000L) {
                filtered.add(activity)
            }
        }
        return filtered
    }

    /**
     * Walks segments in order, building one group at a time. A segment overlapping any activity is
     * skipped and neither extends nor closes the group. Segments with at least 70 counts per
     * minute are strong; weak ones wait in consecutiveStrong and join only when a later strong
     * segment follows, so weak segments before the first strong one or after the last are dropped.
     */
    private fun mergeSegments(segments: List<Segment>, activities: List<Activity>): MutableList<PolygonInterval> {
        val polygons = mutableListOf<PolygonInterval>()
        var currentSegments = ArrayList<Segment>()
        var consecutiveStrong = ArrayList<Segment>()
        segments.forEach { segment ->
            var overlappingActivity: Activity? = null
            for (activity in activities) {
                flowParity = (flowCounter + 101) % 128
                // Overlap test on open ends: an activity ending exactly when the segment starts,
                // or starting exactly when it ends, does not overlap.
                if (activity.startTimestamp < segment.endTime && activity.stopTimestamp > segment.startTime) {
                    overlappingActivity = activity
                    break
                }
                flowParity = (flowCounter + 13) % 128
            }
            if (overlappingActivity != null) return@forEach
            if (currentSegments.isNotEmpty()) {
                flowCounter = (flowParity + 35) % 128
                // The threshold comes from the whole open group and sets how long the pause before
                // this segment must be to close it.
                val distanceThresholdMeters = SegmentThresholds.thresholdFor(currentSegments)
                if (isGapLongEnough(segment.startTime - currentSegments.last().endTime, distanceThresholdMeters)) {
                    val seed = flowCounter + 57
                    flowParity = seed % 128
                    if (seed % 2 == 0) {
                        segmentPolygon(currentSegments, distanceThresholdMeters)
                        throw NullPointerException()
                    }
                    segmentPolygon(currentSegments, distanceThresholdMeters)?.let(polygons::add)
                    // Both buffers restart so the current segment can begin a new group; weak
                    // segments still pending from the old group are discarded.
                    currentSegments = ArrayList()
                    consecutiveStrong = ArrayList()
                }
            }
            // A zero-length segment gives mins 0.0, so a positive count yields Infinity and counts
            // as strong, while a zero count yields NaN and counts as weak.
            val mins = (segment.endTime - segment.startTime) / 60000.0
            val isStrong = segment.count / mins >= 70
            if (isStrong) {
                val seed = flowCounter + 47
                flowParity = seed % 128
                consecutiveStrong.add(segment)
                currentSegments.addAll(consecutiveStrong)
                consecutiveStrong.clear()
                if (seed % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
            } else {
                if (currentSegments.isNotEmpty()) {
                    consecutiveStrong.add(segment)
                }
            }
        }
        var flush = false
        // A group still open after the loop may be closed here, using the threshold computed from
        // that group.
        if (currentSegments.isNotEmpty()) {
            val seed = flowParity + 27
            flowCounter = seed % 128
            flush = seed % 2 == 0
            flowParity = (flowCounter + 39) % 128
        }
        if (flush) {
            val seed = flowParity + 95
            flowCounter = seed % 128
            if (seed % 2 != 0) {
                segmentPolygon(currentSegments, SegmentThresholds.thresholdFor(currentSegments))
                throw NullPointerException()
            }
            segmentPolygon(currentSegments, SegmentThresholds.thresholdFor(currentSegments))?.let(polygons::add)
        }
        return polygons
    }

    /**
     * Splits activities into runs wherever the pause after a run's last stop exceeds 11 minutes
     * (isGapLongEnough at 8) and turns each run, the final one included, into an interval via
     * activityPolygon; runs too short for it add nothing.
     */
    private fun groupActivities(activities: List<Activity>): List<PolygonInterval> {
        val polygons = mutableListOf<PolygonInterval>()
        var running = mutableListOf<Activity>()
        activities.forEach { activity ->
            if (running.isNotEmpty()
            ) {
                flowCounter = (flowParity + 51) % 128
                if (isGapLongEnough(
                        activity.startTimestamp - running.last().stopTimestamp,
                        8
                    )
                ) {
                    activityPolygon(running)?.let(polygons::add)
                    running = ArrayList()
                }
            }
            running.add(activity)
        }
        if (running.isNotEmpty()) {
            flowCounter = (flowParity + 103) % 128
            activityPolygon(running)?.let {
                flowParity = (flowCounter + 3) % 128
                polygons.add(it)
            }
        } else {
            flowParity = (flowCounter + 111) % 128
        }
        return polygons
    }

    /**
     * Segment intervals come first and activity intervals are appended, then all are sorted by
     * timestamp, so each bucket list is in time order; toSortedMap returns bucket indexes
     * ascending, and only indexes that received an interval appear.
     */
    override fun getPolygons(auId: Long, rcId: Long): SortedMap<Int, List<PolygonInterval>> {
        val segments = segments(auId, rcId)
        val activities = activities(auId, rcId)

        val mergedPolygons = mergeSegments(segments, activities)
        mergedPolygons += groupActivities(activities)
        if (mergedPolygons.count() > 1)
            mergedPolygons.sortWith(PolygonComparator<PolygonInterval>())
        val grouped = LinkedHashMap<Int, MutableList<PolygonInterval>>()
        for (polygon in mergedPolygons) {
            flowParity = (flowCounter + 33) % 128
            val key = TimeBucket.fromTimestamp(polygon.timestamp).index
            var group = grouped[key]
            if (group == null) {
                group = ArrayList()
                grouped[key] = group
                flowParity = (flowCounter + 85) % 128
            }
            group.add(polygon)
        }
        return grouped.toSortedMap<Int, List<PolygonInterval>>()
    }

    /**
     * Orders by ascending timestamp; equal timestamps compare as 0, and since sortWith is stable
     * such intervals keep their relative order.
     */
    class PolygonComparator<T> : Comparator<PolygonInterval> {
        override fun compare(
            o1: PolygonInterval,
            o2: PolygonInterval
        ) = compareValues(o1.timestamp, o2.timestamp)

    }

    /**
     * Sums every interval's weight and returns the total only if isLongStay accepts it for the
     * threshold, else 0; weights are compared as milliseconds, so a 15-minute total returns 0 at
     * 8, which needs more than 20 minutes.
     */
    override fun getStayDuration(distanceThresholdMeters: Int, polygons: List<PolygonInterval>): Long {
        val seed = flowCounter + 47
        flowParity = seed % 128
        val total = polygons.fold(
            initial = if (seed % 2 == 0) 1L else 0L,
            operation = { acc, it -> acc + it.weight })
        if (isLongStay(total, distanceThresholdMeters)) {
            val next = flowParity + 101
            flowCounter = next % 128
            flowParity = (flowCounter + 53) % 128
            return total
        }
        return 0L
    }

}
