/*
 * Turns a Stats record into display text: getText matches the record's name against Stats.Type
 * values, shows distances in kilometres and durations as day, hour, minute and second parts, and
 * otherwise falls back to value(), which formats by metricType.
 */
package com.fenronor.jedai.debugging.microsegments.model

import com.fenronor.jedai.common.stats.DataType
import com.fenronor.jedai.common.stats.Stats

fun Stats.getText(): String {
    return when {

        name == Stats.Type.DRIVING_DISTANCE.value -> {
            // Dividing by 1000.0 keeps the fraction, so 1500.0 shows as "1.5 Km"; a null value
            // shows "unavailable".
            decimalValue
                    ?.let { "${it / 1000.0} Km" }
                    ?: "unavailable"
        }

        name == Stats.Type.COMMUTE_DISTANCE.value
                || name == Stats.Type.RIDE_DISTANCE.value
                || name == Stats.Type.RIDE_TYPICAL_DISTANCE.value -> {
            // Integer division drops the remainder, so 1999 shows as "1 Km".
            integerValue
                    ?.let { "${it / 1000} Km" }
                    ?: "unavailable"
        }

        name == Stats.Type.DRIVING_AVG_SPEED.value -> "${value()} Km/h"

        name == Stats.Type.DRIVING_TIME.value
                || name == Stats.Type.BRAND_VISIT_DURATION.value
                || name == Stats.Type.BRAND_VISIT_TYPICAL_DURATION.value
                || name == Stats.Type.POI_VISIT_DURATION.value
                || name == Stats.Type.POI_VISIT_TYPICAL_DURATION.value
                || name == Stats.Type.PHYSICAL_ACTIVITY_DURATION.value
                || name == Stats.Type.PHYSICAL_EXERCISE_DURATION.value
                || name == Stats.Type.PHYSICAL_EXERCISE_TYPICAL_DURATION.value
                || name == Stats.Type.RIDE_DURATION.value
                || name == Stats.Type.APP_SESSION_DURATION.value
                || name == Stats.Type.APP_SESSION_TYPICAL_DURATION.value
                || name == Stats.Type.RIDE_TYPICAL_DURATION.value -> {
            val formatter = { value: Int, symbol: String ->
                when {
                    value > 0 -> "$value$symbol"
                    else -> ""
                }
            }

            // A null value counts as zero seconds. For example, 90061 gives 1 day, 1 hour, 1
            // minute and 1 second, which shows as "1d 1h 1m 1s". Zero parts become empty strings
            // but keep their spaces, so 59 shows as "   59s".
            val seconds = integerValue ?: 0
            val minutes = seconds / 60 % 60
            val hours = seconds / (60 * 60) % 24
            val days = seconds / (60 * 60 * 24)

            "${formatter(days, "d")} ${formatter(hours, "h")} ${formatter(minutes, "m")} ${seconds % 60}s"
        }

        else -> value()
    }
}

fun Stats.value(): String =
        when (this.metricType) {
            DataType.STRING -> "$stringValue"
            // Always prints two decimal places, so 3.14159 shows as "3.14".
            DataType.DECIMAL -> "%.02f".format(decimalValue)
            DataType.INTEGER -> "$integerValue"
        }
