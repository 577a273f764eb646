/*
 * Reports state by first asking the ReportSource to refresh, then answering State.DEFAULT whatever
 * the refresh did.
 */
package com.fenronor.jedai.core.internal;

public final class HistoricalReportDataCollector implements ReportStateSource {
    private final ReportSource source;

    public HistoricalReportDataCollector(ReportSource source) {
        this.source = source;
    }

    @Override
    public final State getState() {
        source.refresh();
        return State.DEFAULT;
    }
}
