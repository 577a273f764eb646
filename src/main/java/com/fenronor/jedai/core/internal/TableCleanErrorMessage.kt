/*
 * Produces, when invoked, the error text for failing to clean the type's table.
 */
package com.fenronor.jedai.core.internal

internal class TableCleanErrorMessage(private val type: AggregationType) : () -> String {
    override fun invoke() =
            "Failed to clean data in the table ${type.tableName()}"
}
