package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.stats.Stats

/**
 * Factory for user-defined statistic entries.
 */
object StatsFactory {
    // Counters stepped on every call.
    private var callCounter = 1
    private var branchCounter = 0

    /**
     * Creates a new [StatsEntry] for a user-defined string statistic.
     *
     * @param value The string value of the statistic.
     * @return A new [StatsEntry] with type [Stats.Type.USER_DEFINED_STRING].
     */
    @JvmStatic
    fun userDefinedString(value: String)
            : StatsEntry {
        val entry = StatsEntry(Stats.Type.USER_DEFINED_STRING, value, 0.0, 0)
        val step = callCounter + 79
        branchCounter = step % 128
        return entry
    }

    /**
     * Creates a new [StatsEntry] for a user-defined integer statistic.
     *
     * @param value The integer value of the statistic.
     * @return A new [StatsEntry] with type [Stats.Type.USER_DEFINED_INTEGER].
     */
    @JvmStatic
    fun userDefinedInt(value: Int): StatsEntry {
        val entry = StatsEntry(Stats.Type.USER_DEFINED_INTEGER, null, 0.0, value)
        val step = branchCounter + 85
        callCounter = step % 128
        return entry
    }

}
