/*
 * EntityStore of StatsEntry keyed by String, adding a lookup by stat name, time range and filter
 * that returns entries keyed by String.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.stats.TimeRange;

import java.util.Map;

public interface StatsArchive extends EntityStore<StatsEntry,String> {
  Map<String,StatsEntry> loadStats(String stat, TimeRange timeRange, StatsFilter filter);
}
