/*
 * Interface over stored statistics entries addressed by SDK id, category and stat key. The single
 * and map queries take a TimeRange and a StatOperation, and deletion takes the same address plus a
 * range. Other methods list keys, list every entry, test for emptiness and count by Stats.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;

import java.util.List;
import java.util.Map;

public interface StatsStore {
    List<String> listKeys();

    StatEntry queryOne(
            String sdkId,
            String category,
            String statKey,
            TimeRange timeRange,
            StatOperation operation
    );

    Map<String, StatEntry> queryMap(
            String sdkId,
            TimeRange timeRange,
            StatOperation operation
    );

    List<StatEntry> listAll();

    void deleteRange(
            String sdkId,
            String category,
            String statKey,
            TimeRange timeRange
    );

    boolean isEmpty();

    long countStats(Stats stats);
}
