/*
 * Contract for a named, labelled data store that holds string values by key along with integer
 * counts, totals and interval lists, and offers an enabled flag, a reset and a file callback
 * registered under a name.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.debug_report.IntervalDataList;

import java.util.List;
import java.util.Map;

public abstract interface DataSink
{
  public abstract Map<String, Integer> clearCounts();

  public abstract IntervalDataList clearIntervals();

  public abstract String clearValue(String key);

  public abstract Map<String, Integer> counts();

  public abstract String getLabel();

  public abstract String getName();

  public abstract List<String> getKeys();

  public abstract Map<String, Integer> getTotals();

  public abstract boolean isEnabled();

  public abstract void put(String key, String value);

  public abstract void reset();

  public abstract void setListener(FileCallback callback, String name);
}
