/*
 * Holds a name with an optional time frame and two optional indexes.
 */
package com.fenronor.jedai.core.internal

internal data class QueryModel(
    val name: String,
    val timeFrame: String?,
    val index1: String?,
    val index2: String?,
)
