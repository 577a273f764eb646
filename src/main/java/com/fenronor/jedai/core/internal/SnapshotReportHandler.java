/*
 * A callback contract that receives one SnapshotReports.Report per onReceive call.
 */
package com.fenronor.jedai.core.internal;

public interface SnapshotReportHandler {
    void onReceive(SnapshotReports.Report snapshotReport);
}
