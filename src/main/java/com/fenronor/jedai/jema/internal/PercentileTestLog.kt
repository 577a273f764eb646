/*
 * A lazy log message telling whether the percentile test passed, built only when invoked.
 */
package com.fenronor.jedai.jema.internal

class PercentileTestLog(private val failed: Boolean) : () -> String {
    override fun invoke() = "getUnDistributedCampaigns: Passed percentile test: ${!failed}"
}
