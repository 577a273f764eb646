/*
 * Orders SortEntry values by descending priority, then ascending timestamp. For example, priority
 * 5 sorts before 3, and entries with equal priority sort oldest first.
 */
package com.fenronor.jedai.core.internal;

import java.util.Comparator;

final class RecordComparator implements Comparator<SortEntry> {
  @Override
  public int compare(SortEntry a, SortEntry b) {
    if (a.priority == b.priority) {
      return Long.compare(a.timestamp, b.timestamp);
    } else {
      return Integer.compare(b.priority, a.priority);
    }
  }
}
