/*
 * Orders VisitLine objects by start timestamp, earliest first; Long.compare avoids the overflow
 * that subtracting two long timestamps could cause.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.timeline.VisitLine;

import java.util.Comparator;

final class TimelineManager$2 implements Comparator<VisitLine> {
    @Override
    public final int compare(VisitLine first, VisitLine second) {
        return Long.compare(first.getStartTimestamp(), second.getStartTimestamp());
    }
}
