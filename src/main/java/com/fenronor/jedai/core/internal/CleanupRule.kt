package com.fenronor.jedai.core.internal

/**
 * Describes which table to clean up, by which timestamp column, and how long rows are kept.
 */
internal class CleanupRule(val tableName: String, val timestampColumn: String) {
    /** Retention time in milliseconds (540 days). */
    val keepTime: Long = 46656000000L

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CleanupRule) return false
        return tableName == other.tableName && timestampColumn == other.timestampColumn
    }

    override fun hashCode(): Int =
        (tableName.hashCode() * 31 + timestampColumn.hashCode()) * 31 + keepTime.hashCode()

    override fun toString(): String =
        "CleanupRule(tableName=$tableName, timestampColumn=$timestampColumn, keepTime=$keepTime)"
}
