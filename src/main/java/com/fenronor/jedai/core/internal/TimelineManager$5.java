/*
 * Orders lines by start timestamp and breaks ties on stop timestamp.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.timeline.Line;

import java.util.Comparator;

final class TimelineManager$5 implements Comparator<Line> {
  @Override
  public int compare(Line o1, Line o2) {
    // Example: lines starting at 100 with stops 500 and 0 tie here, then compare 500 with
    // Long.MAX_VALUE, so the stopped line sorts first; for unequal starts the stop values are
    // ignored.
    int startTime = Long.compare(o1.getStartTimestamp(), o2.getStartTimestamp());
    if (startTime == 0) {
      // An open line (stop timestamp 0) sorts after closed ones
      return Long.compare(o1.getStopTimestamp() == 0 ? Long.MAX_VALUE : o1.getStopTimestamp(), o2.getStopTimestamp() == 0 ? Long.MAX_VALUE : o2.getStopTimestamp());
    }
    return startTime;
  }
}
