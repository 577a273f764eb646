/*
 * Orders ActivityLine objects by ascending start timestamp; equal starts compare as 0, so a stable
 * sort keeps their existing order.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.timeline.ActivityLine;

import java.util.Comparator;

final class TimelineManager$3 implements Comparator<ActivityLine> {
    @Override
    public final int compare(ActivityLine first, ActivityLine second) {
        return Long.compare(first.getStartTimestamp(), second.getStartTimestamp());
    }
}
