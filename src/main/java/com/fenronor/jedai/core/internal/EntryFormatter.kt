package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.activity.driving.transportation.model.Entry

/**
 * Formats the transportation model's input features for the log: their values in order.
 */
internal object EntryFormatter {
    fun format(features: Array<Entry>): String = features.joinToString(prefix = "[", postfix = "]") { it.fvalue.toString() }
}
