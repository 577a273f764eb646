package com.fenronor.jedai.common.timeline;

/**
 * A line describing a Visit to a Point of Interest.<br>
 * This line could be part of the fully generated Timeline.
 * @see Line
 * @see Timeline
 */
public class VisitLine extends Line {

    /**
     * Unlike ActivityLine, a visit has one fixed location and no setters of its own, so only the
     * inherited Line fields can change after construction.
     */
    private double mLatitude;
    private double mLongitude;
    private long mPoiId;
    private int mPoiAlgorithmType;
    /**
     * mType holds the raw place type, which the JSON converter turns into Home or Work for the two
     * known codes; mExtra is written out as the Tags field.
     */
    private String mType;
    private String mExtra;

    /**
     * name comes right after isOpen here, as in the Line constructor, whereas ActivityLine takes
     * name near the end of its argument list.
     */
    public VisitLine(long id, long startTimestamp, long startTimestampLocal, long stopTimestamp,
                     long stopTimestampLocal, long duration, boolean isOpen, String name,
                     double latitude, double longitude, long poiId, int poiAlgorithmType,
                     String type, String extra) {
        super(id, startTimestamp, startTimestampLocal, stopTimestamp, stopTimestampLocal, duration, isOpen, name);
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        this.mPoiId = poiId;
        this.mPoiAlgorithmType = poiAlgorithmType;
        this.mType = type;
        this.mExtra = extra;
    }

    /**
     * The latitude of this visit point of interest.
     * @return latitude of this location
     */
    public double getLatitude() {
        return mLatitude;
    }

    /**
     * The longitude of this visit point of interest.
     * @return longitude of this location
     */
    public double getLongitude() {
        return mLongitude;
    }

    /**
     * The identifier of the point of interest.
     * @return the point of interest id
     */
    public long getPoiId() {
        return mPoiId;
    }

    /**
     * The algorithm type of the point of interest.
     * @return the point of interest algorithm type
     */
    public int getPoiAlgorithmType() {
        return mPoiAlgorithmType;
    }

    /**
     * The type of place of this visit.
     * @see TimelineJsonConverter#getVisitType(String)
     * @return the place type
     */
    public String getType() {
        return mType;
    }

    /**
     * Extra information of this visit.
     * @return the extra information
     */
    public String getExtra() {
        return mExtra;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // super.equals compares the shared Line fields and repeats the exact-class check, so a
        // VisitLine never equals an ActivityLine with the same base fields.
        if (!super.equals(o)) return false;

        VisitLine visitLine = (VisitLine) o;

        // A null extra or type equals only another null; a null never equals a non-null string.
        if (mExtra != null ? !mExtra.equals(visitLine.getExtra()) : visitLine.mExtra != null)
            return false;
        if (mType != null ? !mType.equals(visitLine.getType()) : visitLine.mType != null) return false;
        if (mLatitude != visitLine.getLatitude()) return false;
        if (mLongitude != visitLine.getLongitude()) return false;
        if (mPoiId != visitLine.getPoiId()) return false;
        if (mPoiAlgorithmType != visitLine.getPoiAlgorithmType()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        long temp;
        // A double is hashed through its 64-bit pattern folded to 32 bits by XOR of the high and
        // low halves, the same way ActivityLine hashes its coordinates.
        temp = Double.doubleToLongBits(this.mLatitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(this.mLongitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // The fields are hashed in a different order than equals compares them; that is harmless,
        // because the hash only needs a fixed order and the same set of fields.
        result = 31 * result + (mExtra != null ? mExtra.hashCode() : 0);
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + mPoiAlgorithmType;
        result = 31 * result + (int) (this.mPoiId ^ (this.mPoiId >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "VisitLine{" +
                "mId=" + getId() +
                ", mStartTimestamp=" + getStartTimestamp() +
                ", mStartTimestampLocal=" + getStartTimestampLocal() +
                ", mStopTimestamp=" + getStopTimestamp() +
                ", mStopTimestampLocal=" + getStopTimestampLocal() +
                ", mPoiId=" + mPoiId +
                ", mPoiAlgorithmType=" + mPoiAlgorithmType +
                ", mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                ", mType=" + mType +
                ", mExtra=" + mExtra +
                ", mDuration=" + getDuration() +
                ", mName=" + getName() +
                ", isOpen=" + isOpen() +
                '}';
    }

}
