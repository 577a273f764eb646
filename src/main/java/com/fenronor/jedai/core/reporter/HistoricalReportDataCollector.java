package com.fenronor.jedai.core.reporter;

/**
 * Interface for historical data collector.
 */
public interface HistoricalReportDataCollector<T> {
    void collect(T value);
}
