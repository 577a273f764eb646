package com.fenronor.jedai.common.timeline;

/**
 * Abstract class describing a line of a Timeline.
 * @see ActivityLine
 * @see VisitLine
 * @see Timeline
 */
public abstract class Line {

    /**
     * Nothing here ties the duration to stop minus start. Each setter changes one field only, so
     * callers keep the start, stop and duration values in step.
     */
    private long mId;
    private long mStartTimestamp;
    private long mStartTimestampLocal;
    private long mStopTimestamp;
    private long mStopTimestampLocal;
    private long mDuration;
    private boolean isOpen;
    private String mName;


    /**
     * Protected, so lines are only built through subclasses such as ActivityLine and VisitLine;
     * every value is stored as given, with no range checks.
     */
    protected Line(long id, long startTimestamp, long startTimestampLocal, long stopTimestamp,
                   long stopTimestampLocal, long duration, boolean isOpen, String name) {
        this.mId = id;
        this.mStartTimestamp = startTimestamp;
        this.mStartTimestampLocal = startTimestampLocal;
        this.mStopTimestamp = stopTimestamp;
        this.mStopTimestampLocal = stopTimestampLocal;
        this.mDuration = duration;
        this.isOpen = isOpen;
        this.mName = name;
    }

    /**
     * The identifier of this Line.
     * @return id of the line.
     */
    public long getId() {
        return mId;
    }

    /**
     * The timestamp when the line started.
     * @return timestamp of the start time
     */
    public long getStartTimestamp() {
        return mStartTimestamp;
    }

    /**
     * The timestamp in local time when the line started.
     * @return timestamp of the start time
     */
    public long getStartTimestampLocal() {
        return mStartTimestampLocal;
    }

    /**
     * The timestamp when the line ended.
     * @return timestamp of the stop time
     */
    public long getStopTimestamp() {
        return mStopTimestamp;
    }

    /**
     * The timestamp in local time when the line ended.
     * @return timestamp of the stop time
     */
    public long getStopTimestampLocal() {
        return mStopTimestampLocal;
    }

    /**
     * The total duration of the line.
     * @return the total duration
     */
    public long getDuration() {
        return mDuration;
    }

    /**
     * True if the line is still open.
     * @return whether the line is open
     */
    public boolean isOpen() {
        return isOpen;
    }

    /**
     * @param startTimestamp Timestamp when the line started
     */
    public void setStartTimestamp(long startTimestamp) {
        // This and the other setters change fields that equals and hashCode read, so a line's hash
        // changes when it is mutated.
        this.mStartTimestamp = startTimestamp;
    }

    /**
     * @param startTimestampLocal Timestamp when the line started in local time
     */
    public void setStartTimestampLocal(long startTimestampLocal) {
        this.mStartTimestampLocal = startTimestampLocal;
    }

    /**
     * @param stopTimestamp Timestamp when the line finished
     */
    public void setStopTimestamp(long stopTimestamp) {
        this.mStopTimestamp = stopTimestamp;
    }

    /**
     * @param stopTimestampLocal Timestamp when the line finished in local time
     */
    public void setStopTimestampLocal(long stopTimestampLocal) {
        this.mStopTimestampLocal = stopTimestampLocal;
    }

    /**
     * @param duration Total duration of the line
     */
    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    /**
     * @param open False to close the line
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getName() {
        return mName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This is an exact class match, not instanceof, so a line only equals one of the same
        // concrete type, and each subclass can add its own fields while keeping equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        Line line = (Line) o;

        if (mId != line.getId()) return false;
        if (mStartTimestamp != line.getStartTimestamp()) return false;
        if (mStartTimestampLocal != line.getStartTimestampLocal()) return false;
        if (mStopTimestamp != line.getStopTimestamp()) return false;
        if (mStopTimestampLocal != line.getStopTimestampLocal()) return false;
        if (mDuration != line.getDuration()) return false;
        // Two null names count as equal; a null name never equals a non-null one.
        if (mName != null ? !mName.equals(line.getName()) : line.mName != null) return false;
        return isOpen == line.isOpen();
    }

    @Override
    public int hashCode() {
        int result = 17;
        // The 64-bit value is folded into 32 bits by XORing its high half into the low half; for
        // example, id 0x100000002 contributes 1 ^ 2 = 3.
        result = 31 * result + (int) (this.mId ^ (this.mId >>> 32));
        result = 31 * result + (int) (this.mStartTimestamp ^ (this.mStartTimestamp >>> 32));
        result = 31 * result + (int) (this.mStartTimestampLocal ^ (this.mStartTimestampLocal >>> 32));
        result = 31 * result + (int) (this.mStopTimestamp ^ (this.mStopTimestamp >>> 32));
        result = 31 * result + (int) (this.mStopTimestampLocal ^ (this.mStopTimestampLocal >>> 32));
        result = 31 * result + (int) (this.mDuration ^ (this.mDuration >>> 32));
        // A null name adds 0, which matches equals, where two null names count as equal.
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (isOpen ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Line{" +
                "mId=" + mId +
                ", mStartTimestamp=" + mStartTimestamp +
                ", mStartTimestampLocal=" + mStartTimestampLocal +
                ", mStopTimestamp=" + mStopTimestamp +
                ", mStopTimestampLocal=" + mStopTimestampLocal +
                ", mDuration=" + mDuration +
                ", mName=" + mName +
                ", isOpen=" + isOpen +
                '}';
    }
}
