/*
 * A lazy log message showing the user percentage, built only when invoked; a null percentage
 * prints as null.
 */
package com.fenronor.jedai.jema.internal

class UserPercentageLog(private val percentage: Int?) : () -> String {
    override fun invoke() = "getUnDistributedCampaigns: user percentage: $percentage}"
}
