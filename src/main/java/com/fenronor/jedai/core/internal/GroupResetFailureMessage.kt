/*
 * Produces, each time it is invoked, the reset error text for a group, giving its name and the
 * start and end dates of the range.
 */
package com.fenronor.jedai.core.internal

internal class GroupResetFailureMessage(private val group: AggregationGroup,
                                        private val range: DateRange) : () -> String {
    override fun invoke() =
            "Error during metrics resetting for group = ${group.name}, startDate = ${range.startDate}, endDate = ${range.endDate}"
}
