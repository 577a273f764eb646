package com.fenronor.jedai.core.internal

internal data class ForegroundServiceManager(
    val year: Int,
    val month: Int,
    val day: Int,
    val name: String,
    val duration: Int,
    val count: Int,
    val lastStopTimestampLocal: Long,
    val lastStopTimestamp: Long
) {

    // The textual form keeps the entity's own name rather than the class name.
    override fun toString(): String {
        return "AggregationDailyAppEvent(year=" + year + ", month=" + month + ", day=" + day +
            ", name=" + name + ", duration=" + duration + ", count=" + count +
            ", lastStopTimestampLocal=" + lastStopTimestampLocal + ", lastStopTimestamp=" + lastStopTimestamp + ")"
    }
}
