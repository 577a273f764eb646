/*
 * Stats calculator contract that turns two stats windows into a list of broadcast stats.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;

import java.util.List;

public interface BroadcastStatsCalculator extends StatsCalculator {
    List<BroadcastStat> calculate(StatsWindow statsWindow, StatsWindow statsWindow2);
}
