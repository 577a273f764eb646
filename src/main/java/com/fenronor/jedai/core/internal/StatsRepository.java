/*
 * Contract for storing and querying Stats records addressed by a stat or collection name, a
 * Stats.Type, two string values and a TimeRange. Reads are further narrowed by version and session
 * id. Writers add, update, delete or calculate stats, the latter two working from a StatsSnapshot.
 */
package com.fenronor.jedai.core.internal;

import android.util.Pair;

import com.fenronor.jedai.common.stats.MetricsType;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;
import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface StatsRepository {
  void addStats(String stat,
      MetricsType metricsType,
      StatsCalculator calculator, Long timeTillExpiry);

  List<String> getKeys();

  /**
   * The boxed Long sessionId can be null, unlike the primitive version.
   */
  Map<String,Stats> findStatsMap(String coll, Stats.Type statsType,
  TimeRange timeRange, long version, Long sessionId);

    Stats findStats(String coll, Stats.Type statsType,
    String val1, String val2, TimeRange timeRange, long version, Long sessionId);

  boolean removeStats(Stats metricsCollection);

  void updateStats(String stat, Stats.Type statsType, StatsSnapshot snapshot, String val1,
      String val2, TimeRange timeRange);

  void deleteStats(String stat, String val1, String val2, TimeRange timeRange);

  void calculateStats(Stats.Type statsType, StatsSnapshot snapshot,
      StatsCalculator calculator, Long sessionId);

  boolean isReady();

  /**
   * Takes, for each key, a Stats.Type paired with the time ranges to cover, and returns a list of
   * StatsEntry.
   */
  List<StatsEntry> summarize(Map<String,Pair<Stats.Type,Collection<TimeRange>>> stateConfig);
}
