/*
 * Declares one lookup that returns a metric Value for a name, two index strings and a time-range
 * name.
 */
package com.fenronor.jedai.lambda.metrics

import com.fenronor.jedai.lambda.internal.Value

interface Metrics {
    fun get(name: String, index1:String, index2:String, timeRangeName:String): Value
}
