/*
 * Contract for collecting stats: collect turns string-keyed requests, each a Stats.Type with time
 * ranges, into results; flush and clear are separate.
 */
package com.fenronor.jedai.core.internal;

import android.util.Pair;

import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface StatsCollector {

    List<StatsResult> collect(Map<String, Pair<Stats.Type, Collection<TimeRange>>> requests);

    void flush();

    void clear();
}
