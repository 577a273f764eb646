/*
 * A single shared object returns the fixed text "requestMicrosegmentsSnapshotReport:" when
 * invoked, with no arguments included.
 */
package com.fenronor.jedai.fenronor_api.implementations

private object RequestMicrosegmentsSnapshotReportLog: () -> String {
    override fun invoke(): String = "requestMicrosegmentsSnapshotReport:"
}

internal fun requestMicrosegmentsSnapshotReportLog(): () -> String = RequestMicrosegmentsSnapshotReportLog
