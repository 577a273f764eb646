/*
 * Builds the stats log label from the name only, so the time range never appears in it.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal class GetStatsLog(private val name: String) : () -> String {
    override fun invoke(): String = "getStats: $name"
}

internal fun getStatsLog(name: String): () -> String = GetStatsLog(name)
