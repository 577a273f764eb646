/*
 * Log message built on demand that lists the stats types about to be added as microsegments.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.stats.Stats

class MicrosegmentsLog(private val types: List<Stats.Type>) :
    () -> String {
    override fun invoke(): String =
        "About to add the following microsegments: $types"
}
