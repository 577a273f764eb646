package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange

// The stats name followed by each present part, every part prefixed with a dot.
val Stats.buildStatsKey: String
    get() = joinParts(this.name, this.timeRange, this.index1, this.index2)

fun joinParts(name: String, timeRange: TimeRange?, index1: String?, index2: String?): String {
    return name + keyPart(timeRange?.value) + keyPart(index1) + keyPart(index2)
}

private fun keyPart(part: Any?): String {
    return if (part == null) "" else ".$part"
}
