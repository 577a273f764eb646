/*
 * Empty marker interface for stats calculator types, declaring no methods.
 */
package com.fenronor.jedai.core.metrics.stats.statscalculator;

public interface StatsCalculator {

}
