/*
 * Builds, when invoked, the error text for a group whose aggregation type is outside FIRST, SECOND
 * and THIRD, showing the actual value beside the expected set.
 */
package com.fenronor.jedai.core.internal

internal class InvalidAggregationTypeMessage(private val group: AggregationGroup) : () -> String {
    override fun invoke() = "Insufficient aggregation type value provided when trying to calculate TimeInterval: " +
            "actual: ${group.aggregationType}, " +
            "expected: {${AggregationType.FIRST}, ${AggregationType.SECOND}, ${AggregationType.THIRD}}"
}
