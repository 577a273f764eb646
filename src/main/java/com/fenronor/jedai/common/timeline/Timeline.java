package com.fenronor.jedai.common.timeline;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Class describing a full Timeline for the given period.<br>
 * It can be converted to a JSON array of lines.
 */
public class Timeline {

    private long mStartTime;
    private long mEndTime;
    private List<Line> mLines;

    /**
     * The list is stored as passed, not copied, so later changes made through the caller's
     * reference show up in getLines, equals, hashCode and toJson. The list may be null.
     */
    public Timeline(long startTime, long endTime, List<Line> lines) {
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mLines = lines;
    }

    /**
     * The start timestamp of the timeline.
     * @return timestamp of timeline start
     */
    public long getStartTime() {
        return mStartTime;
    }

    /**
     * The end timestamp of the timeline.
     * @return timestamp of timeline end
     */
    public long getEndTime() {
        return mEndTime;
    }

    /**
     * List of events typed as {@link Line} or its subclasses.
     * @return the internal list of lines of a Timeline.
     * @see Line
     * @see ActivityLine
     * @see VisitLine
     */
    public List<Line> getLines() {
        return mLines;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Timeline timeline = (Timeline) o;

        // List equality is ordered and element by element through each Line's equals; two null
        // lists count as equal.
        if (mLines != null ? !mLines.equals(timeline.getLines()) : timeline.getLines() != null)
            return false;
        if (mStartTime != timeline.getStartTime()) return false;
        return mEndTime == timeline.getEndTime();
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (int) (this.mStartTime ^ (this.mStartTime >>> 32));
        result = 31 * result + (int) (this.mEndTime ^ (this.mEndTime >>> 32));
        result = 31 * result + (mLines != null ? mLines.hashCode() : 0);
        return result;
    }

    /**
     * Generates a JSON array with one object per line of this timeline.
     * @throws JSONException
     */
    public JSONArray toJson() throws JSONException{
        // A null or empty line list gives an empty array, never null.
        return TimelineJsonConverter.toJson(this);
    }
}
