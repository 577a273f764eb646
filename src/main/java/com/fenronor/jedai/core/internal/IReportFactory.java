/*
 * Contract for storing and querying report data keyed by ReportKey and ReportQuery and filtered by
 * DateRange. The two remove overloads differ in their parameters: one takes a single
 * HistoricalReport, the other a key, a query and two HistoricalEventsReport values.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DataModel;

import java.util.Set;

public interface IReportFactory {
    boolean isReady();

    Set<String> getKeys(DateRange dateRange);

    ReportKey find(long from, ReportQuery reportQuery);

    boolean contains(ReportKey key, ReportQuery report);

    boolean remove(HistoricalReport key);

    boolean remove(ReportKey old, ReportQuery fresh, HistoricalEventsReport oldReport, HistoricalEventsReport aggregatedReport);

    long getLastModified();

    boolean save(MetaDataGenerator metaDataGenerator, ReportRecord reportRecord);

    long getTotal(DateRange date, DataModel dataModel);
}
