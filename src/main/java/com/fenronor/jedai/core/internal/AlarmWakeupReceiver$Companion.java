/*
 * Builds a list of HistoricalReport objects from a report request and its options.
 */
package com.fenronor.jedai.core.internal;

import java.util.List;

public interface AlarmWakeupReceiver$Companion {
    List<HistoricalReport> createReports(ReportRequest reportRequest, ReportRequestOptions reportRequestOptions);
}
