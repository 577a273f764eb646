/*
 * Two helpers over lists of doubles: one drops values that lie far from the mean given by
 * PlaceV1.mean, and the other returns the middle value of a sorted copy.
 */
package com.fenronor.jedai.core.internal

import Places_v1.PlaceV1
import kotlin.math.abs

internal class RemoteRegistrationPayLoad {
    companion object {
        fun filterOutliers(values: List<Double>): List<Double> {
            val mean = PlaceV1.mean(values)
            // Values further than 2.873 times the average absolute deviation from the centre are dropped
            val availableThreshold = values.map { value -> abs(value - mean) }.average() * 2.873
            return values.filter { value -> value <= mean + availableThreshold && mean - availableThreshold <= value }
        }

        fun median(values: List<Double>): Double {
            val sorted = values.sorted()
            // For an odd size both indexes hit the same element (size 5 gives index 2 twice), and
            // for an even size they are the two middle ones (size 4 gives 2 and 1), averaged; an
            // empty list throws.
            return (sorted[sorted.size / 2] + sorted[(sorted.size - 1) / 2]) / 2.0
        }
    }
}
