/*
 * A schedule cell of kind PLACE that adds a numeric id, a type string and a latitude/longitude
 * pair, and extends the base equality, hash and text form with them.
 */
package com.fenronor.jedai.common.schedule;

public class PlaceCell extends Cell {
    private long mId;
    private double mLatitude;
    private double mLongitude;
    private String mType;

    public PlaceCell(long id, String title, String type, int start, int end, int share, double latitude, double longitude) {
        super(CellType.PLACE, title, start, end, share);
        mId = id;
        mType = type;
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public long getId() {
        return mId;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getType() {
        return mType;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        PlaceCell placeCell = (PlaceCell) o;

        // Compares id, then type null-safely, then coordinates with Double.compare, which treats
        // NaN as equal to itself and 0.0 as different from -0.0; hashCode uses doubleToLongBits,
        // which draws the same lines, so equal cells hash alike.
        if (mId != placeCell.mId) return false;
        if (mType != null ? !mType.equals(placeCell.getType()) : placeCell.getType() != null)
            return false;
        if (Double.compare(placeCell.getLatitude(), mLatitude) != 0) return false;
        return Double.compare(placeCell.getLongitude(), mLongitude) == 0;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the 64-bit id into an int by xoring its high and low halves; an id of 5 has a zero
        // high half and contributes 5.
        result = 31 * result + (int) (mId ^ (mId >>> 32));
        long temp;
        temp = Double.doubleToLongBits(mLatitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mLongitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // The type is hashed after the coordinates although equals checks it before them; field
        // order changes only the hash value, not its agreement with equals.
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PlaceCell{" +
                "mId=" + mId +
                ", mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                ", mType=" + mType +
                ", mTitle=" + getTitle() +
                ", mStartDate=" + getStartTime() +
                ", mEndDate=" + getEndTime() +
                ", mShare=" + getShare() +
                '}';
    }
}
