/*
 * Sums the durations of a list of Primary items and turns a pair of millisecond timestamps into
 * whole elapsed seconds. Both functions live on the companion, so the injected singleton carries
 * no state of its own.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TotalDurationCalculator @Inject constructor() {

    companion object {

        private var position = 0
        private var counter = 1

        @JvmStatic
        fun total(list: List<@JvmSuppressWildcards Primary>): Double {
            val i = 2 % 2
            val iterator = list.iterator()
            var sum = 0.0
            while (iterator.hasNext()) {
                val next = counter + 123
                position = next % 128
                val parity = next % 2
                sum += iterator.next().duration.toDouble()
            }
            val next = position + 83
            counter = next % 128
            if (next % 2 == 0) {
                val unused = 71 / 0
            }
            return sum
        }

        @JvmStatic
        fun elapsedSeconds(readTsMs: Long, updateTsMs: Long): Long {
            val i = 2 % 2
            val next = counter + 119
            position = next % 128
            val current = position
            val parity = next % 2
            // Integer division truncates toward zero: 2500 ms gives 2, and an update 1500 ms
            // before the read gives -1.
            val seconds = (updateTsMs - readTsMs) / 1000L
            val next2 = current + 113
            counter = next2 % 128
            if (next2 % 2 == 0) {
                throw NullPointerException()
            }
            return seconds
        }
    }
}
