/*
 * Extends StatsCalculator with compute, which returns StatsRecord entries for one Stats.Type
 * between two PeriodBound limits.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;

import java.util.List;

public interface StatsQuery extends StatsCalculator {
    List<StatsRecord> compute(Stats.Type type, PeriodBound periodStart, PeriodBound periodEnd);
}
