/*
 * Zero-argument function that formats a cleanup summary from the table's name, the criteria text
 * and the affected row count, but only when invoked.
 */
package com.fenronor.jedai.core.internal

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class CleanupLogLambda(
    private val table: DatabaseTable,
    private val criteria: String,
    private val affectedRows: Int
) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String =
        "Table ${table.getTableName()} cleanup is done (criteria: $criteria; affected rows: $affectedRows)"
}
