/*
 * Static helpers reduce a list of doubles or longs to one value: an extreme, a truncated mean, a
 * median or a rounded-rank percentile. The median and percentile helpers sort the caller's list in
 * place, so the caller sees it reordered afterwards.
 */
package com.fenronor.jedai.extension

import java.util.ArrayList

/**
 * Some Helper methods to derive statistical metrics from arrays
 */
object ArrayStats {

    @JvmStatic
    fun maxValue(array: ArrayList<Double>): Double {
        // Any finite element replaces this starting value, so an empty list returns
        // -Double.MAX_VALUE.
        var max = -Double.MAX_VALUE

        array.forEach {
            max = if (max < it) it else max
        }

        return max
    }

    @JvmStatic
    fun averageLong(array: ArrayList<Long>): Long {
        var sum: Long = 0.toLong()
        for (i in array) {
            sum += i
        }
        if (array.size > 0)
            // Integer division truncates toward zero: [-55, -60] sums to -115 and gives -57. An
            // empty list gives 0.
            return sum / array.size
        else
            return sum
    }

    @JvmStatic
    fun medianDouble(array: ArrayList<Double>): Double {
        array.sort()
        // The list must not be empty. With an even size the two middle elements are averaged: [1,
        // 2, 3, 4] gives (3 + 2) / 2 = 2.5.
        if (array.size % 2 == 0) {
            val ua: Double = array.get(array.size / 2)
            val la: Double = array.get(array.size / 2 - 1)
            return (ua + la).div(2)
        } else {
            return array.get(array.size / 2)
        }
    }

    @JvmStatic
    fun medianLong(array: ArrayList<Long>): Long {
        array.sort()
        if (array.size % 2 == 0) {
            val ua: Long = array.get(array.size / 2)
            val la: Long = array.get(array.size / 2 - 1)
            // Long division truncates, so middles -61 and -60 give -121 / 2 = -60.
            return (ua + la).div(2)
        } else {
            return array.get(array.size / 2)
        }
    }

    @JvmStatic
    fun minValue(array: ArrayList<Double>): Double {
        var min = Double.MAX_VALUE

        array.forEach {
            min = if (min > it) it else min
        }

        return min
    }

    @JvmStatic
    fun percentileLong(array: ArrayList<Long>, range: Double): Long {
        if (array.size > 0) {
            array.sort()
            // The rank is the given percent of the last index, rounded: 25.0 on five elements
            // gives 1.0, which is the second smallest; on four elements it gives 0.75, which
            // rounds to 1.
            var index = (range / 100) * (array.size - 1)
            index = Math.round(index).toDouble()

            // A rounded index past either end returns 0, the same value an empty list gives.
            return if (index.toInt() >= 0 && index <= array.size - 1) {
                array.get(index.toInt())
            } else {
                0L
            }

        } else {
            return 0L
        }
    }
}
