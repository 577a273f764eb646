/*
 * Builds, only when invoked, the log line naming orphan ids about to be deleted.
 */
package com.fenronor.jedai.jema.internal

internal class OrphanIdsLogMessage(private val orphanIds: String) : () -> String {
    override fun invoke(): String = "about to delete orphan ids: [$orphanIds]"
}
