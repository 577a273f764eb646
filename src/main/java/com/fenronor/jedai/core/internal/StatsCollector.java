/*
 * Declares the operations for collecting stats of chosen types and metrics, along with start,
 * flush, clear and reset hooks.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.stats.Stats;

import java.util.Set;

public interface StatsCollector {
    void clear();
    void collect(Set<Stats.Type> types);
    void start();
    void flush();
    void reset();
    void setMetrics(Set<MetricType> metricsSet);
}
