/*
 * Builds synthetic events from simulation option state, filling fixed sample points, places and
 * current-time stamps around the few fields the options supply. The JedAIEvent path picks a
 * generator by the ruleType string, and each generator checks whether the option id is "enterId".
 * The ApplicationEvent path adds one typed parameter per usable option. No state is kept between
 * calls.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.common.geofence.GeofenceEvent
import com.fenronor.jedai.common.geofence.GeofencePlace
import com.fenronor.jedai.common.geofence.GeofencePoint
import com.fenronor.jedai.common.heartbeat.HeartbeatEvent
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.Point
import com.fenronor.jedai.common.poi.Polygon
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.geohash.GeoHash

class SimulateEventCreatorImpl : SimulateEventCreator {
    /**
     * Any ruleType other than the three listed, including a different spelling, falls through to a
     * heartbeat stamped with the current time.
     */
    override fun create(opt: SimulateOptionsState.Event): JedAIEvent = when (opt.ruleType) {
        "visitEvent" -> generateVisitEvent(opt)
        "activityEvent" -> generateActivityEvent(opt)
        "geofenceEvent" -> generateGeofanceEvent(opt)
        else -> generatePulse()
    }

    override fun create(
        id: String,
        opts: List<SimulateOptionsState.ApplicationEvent>
    ): ApplicationEvent = generateApplicationEvent(id, opts)

    private fun generatePulse(): JedAIEvent {
        return HeartbeatEvent(System.currentTimeMillis())
    }

    /**
     * The fourth argument is 16 when the option id is "enterId" and 32 otherwise. The last
     * argument is optType converted to an Int.
     */
    private fun generateActivityEvent(opt: SimulateOptionsState.Event): JedAIEvent {
        return ActivityEvent(
            1,
            System.currentTimeMillis(),
            Point(4.5, 3.6),
            (if (opt.id == "enterId") 16 else 32).toLong(),
            0,
            opt.optType.toInt()
        )
    }

    /**
     * The Poi takes triggerId for two fields, defaulting to "home" when it is null, and optType
     * for three fields. The trailing value is 1 for "enterId" and 2 otherwise.
     */
    private fun generateVisitEvent(opt: SimulateOptionsState.Event): JedAIEvent {
        return VisitEvent(
            1,
            System.currentTimeMillis(),
            Point(4.5, 3.6),
            Poi(
                "6738512",
                opt.triggerId ?: "home",
                opt.optType,
                opt.optType,
                opt.optType,
                opt.triggerId ?: "home",
                "",
                32.0752757334035,
                34.7747232054061,
                null,
                1,
                "",
                ""
            ),
            (if (opt.id == "enterId") 1 else 2).toLong()
        )
    }

    private fun generateGeofanceEvent(opt: SimulateOptionsState.Event): JedAIEvent {
        return GeofenceEvent(
            System.currentTimeMillis(),
            opt.campaignId + "+" + opt.ruleId + "+" + opt.ruleId,
            Point(0.0, 0.0),
            GeofencePlace(
                "home",
                "My+home",
                GeofencePoint(
                    Point(4.5, 3.6),
                    10.5
                ),
                polygon().build(),
                "my_home",
                "",
                "home"
            ),
            0.0,
            opt.id == "enterId",
            200000
        )
    }

    private fun generateApplicationEvent(
        id: String,
        opts: List<SimulateOptionsState.ApplicationEvent>
    ): ApplicationEvent {
        val event = ApplicationEvent(id)
        // Options are handled in list order. Null values and any inputType other than the four
        // below add nothing.
        opts.forEach {
            when (it.inputType) {
                "Numeric" -> if (it.value != null) {
                    // A value that does not parse as a Float, such as "abc", is dropped silently.
                    it.value?.toFloatOrNull()?.let { num ->  event.addParameter(it.title, num) }
                }
                "Text" -> if (it.value != null) {
                    event.addParameter(it.title, it.value!!)
                }
                "Distance" -> if (it.value != null) {
                    // The value is read as a geohash. If decoding yields null, the parameter is
                    // omitted.
                    GeoHash.decodeHash(it.value!!)?.let { coordinate ->
                        event.addParameter(it.title, Point(coordinate.lat, coordinate.lon))
                    }
                }
                "Boolean" -> if (it.value != null) {
                    // toBoolean ignores case: "TRUE" gives true, while any other text, e.g. "yes",
                    // gives false.
                    val bool = it.value.toBoolean()
                    event.addParameter(it.title, bool)
                }
            }
        }
        return event
    }

    /**
     * Returns the builder for a fixed three-point triangle. The geofence generator calls build()
     * on it.
     */
    private fun polygon() = Polygon.Builder()
        .addVerticesArray(
            listOf(
                Point(4.5, 3.6),
                Point(5.5, 4.6),
                Point(6.5, 5.6)
            )
        )
}
