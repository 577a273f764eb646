/*
 * Contract yielding a TimeRangeResult from a start and duration or from two timestamps.
 */
package com.fenronor.jedai.core.internal;

public interface TimeRange {
    TimeRangeResult range(long start, long duration);

    TimeRangeResult between(long startTimeStamp, long endTimeStamp);

    TimeRangeResult between(long startTime, long startWallClockTime, boolean localTimeStamps);
}
