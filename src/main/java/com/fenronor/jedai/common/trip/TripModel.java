/*
 * Holds the stored values of one trip: plain and local start and stop timestamps, driving time,
 * distance, average speed, start and stop coordinates, vehicle type and two country strings. A
 * model is filled either by the full constructor or by the empty constructor followed by restore
 * with a database cursor, and it is written back through toContentValues, which maps each field to
 * a named column. restore reads columns by position while toContentValues writes them by name, so
 * any query feeding restore must return columns in the field order used there. equals and hashCode
 * cover every field, the id included.
 */
package com.fenronor.jedai.common.trip;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * This class represents trip model that encapsulates all needed information.
 */
public class TripModel {

    /**
     * Stays zero in a model built by the empty constructor and not yet restored; toContentValues
     * leaves the _id key out unless this is positive.
     */
    private long mId;
    private long mStartTimestamp;
    private long mStartTimestampLocal;
    private long mStopTimestamp;
    private long mStopTimestampLocal;
    private long mDrivingTime;
    private double mDrivingDistance;
    private double mAvgSpeed;
    private double mStartLatitude;
    private double mStartLongitude;
    private double mStopLatitude;
    private double mStopLongitude;
    /**
     * An int here, although Trip returns it as a double from its own getter.
     */
    private int mVehicleType;
    /**
     * The country strings may be null; equals, hashCode and toString each handle null without
     * throwing.
     */
    private String mStartCountry;
    private String mStopCountry;

    public TripModel(long id, long startTimestamp, long startTimestampLocal, long stopTimestamp, long stopTimestampLocal,
                     long drivingTime, double drivingDistance, double avgSpeed, double startLatitude, double startLongitude,
                     double stopLatitude, double stopLongitude, int vehicleType, String startCountry, String stopCountry) {
        mId = id;
        mStartTimestamp = startTimestamp;
        mStartTimestampLocal = startTimestampLocal;
        mStopTimestamp = stopTimestamp;
        mStopTimestampLocal = stopTimestampLocal;
        mDrivingTime = drivingTime;
        mDrivingDistance = drivingDistance;
        mAvgSpeed = avgSpeed;
        mStartLatitude = startLatitude;
        mStartLongitude = startLongitude;
        mStopLatitude = stopLatitude;
        mStopLongitude = stopLongitude;
        mVehicleType = vehicleType;
        mStartCountry = startCountry;
        mStopCountry = stopCountry;
    }

    /**
     * Leaves every number zero and both strings null; restore overwrites every field, so the two
     * are used together.
     */
    public TripModel() {

    }

    public long getId() {
        return mId;
    }

    /**
     * The id takes part in equals and hashCode, so changing it on a model already stored in a
     * hash-based set or map makes that entry unreachable.
     */
    public void setId(long id) {
        mId = id;
    }

    public long getStartTimestamp() {
        return mStartTimestamp;
    }

    public long getStartTimestampLocal() {
        return mStartTimestampLocal;
    }

    public long getStopTimestamp() {
        return mStopTimestamp;
    }

    public long getStopTimestampLocal() {
        return mStopTimestampLocal;
    }

    public long getDrivingTime() {
        return mDrivingTime;
    }

    public double getDrivingDistance() {
        return mDrivingDistance;
    }

    public double getStartLatitude() {
        return mStartLatitude;
    }

    public double getStartLongitude() {
        return mStartLongitude;
    }

    public double getStopLatitude() {
        return mStopLatitude;
    }

    public double getStopLongitude() {
        return mStopLongitude;
    }

    public int getVehicleType() {
        return mVehicleType;
    }

    /**
     * Like setId, this changes the hash code of an existing instance.
     */
    public void setVehicleType(int vehicleType) {
        this.mVehicleType = vehicleType;
    }

    public String getStartCountry() {
        return mStartCountry;
    }

    public String getStopCountry() {
        return mStopCountry;
    }

    public double getAvgSpeed() {
        return mAvgSpeed;
    }

    /**
     * The cursor must already be on a row. Indexes 0 to 14 follow the field declaration order: id,
     * the four timestamps, driving time, distance, speed, the four coordinates, vehicle type, then
     * start and stop country.
     */
    public void restore(Cursor cursor) {
        mId = cursor.getLong(0);
        mStartTimestamp = cursor.getLong(1);
        mStartTimestampLocal = cursor.getLong(2);
        mStopTimestamp = cursor.getLong(3);
        mStopTimestampLocal = cursor.getLong(4);
        mDrivingTime = cursor.getLong(5);
        mDrivingDistance = cursor.getDouble(6);
        mAvgSpeed = cursor.getDouble(7);
        mStartLatitude = cursor.getDouble(8);
        mStartLongitude = cursor.getDouble(9);
        mStopLatitude = cursor.getDouble(10);
        mStopLongitude = cursor.getDouble(11);
        mVehicleType = cursor.getInt(12);
        mStartCountry = cursor.getString(13);
        mStopCountry = cursor.getString(14);
    }

    /**
     * Keys are the column names. Fourteen keys are always written; _id is added only for a
     * positive id. For example, mId 0 gives 14 entries, while mId 7 gives 15.
     */
    public ContentValues toContentValues() {
        final ContentValues contentValues = new ContentValues();
        if (mId > 0) {
            contentValues.put("_id", mId);
        }

        contentValues.put("StartTimestamp", mStartTimestamp);
        contentValues.put("StartTimestampLocal", mStartTimestampLocal);
        contentValues.put("StopTimestamp", mStopTimestamp);
        contentValues.put("StopTimestampLocal", mStopTimestampLocal);
        contentValues.put("DrivingTime", mDrivingTime);
        contentValues.put("DrivingDistance", mDrivingDistance);
        contentValues.put("AvgSpeed", mAvgSpeed);
        contentValues.put("StartLatitude", mStartLatitude);
        contentValues.put("StartLongitude", mStartLongitude);
        contentValues.put("StopLatitude", mStopLatitude);
        contentValues.put("StopLongitude", mStopLongitude);
        contentValues.put("VehicleType", mVehicleType);
        contentValues.put("StartCountry", mStartCountry);
        contentValues.put("StopCountry", mStopCountry);
        return contentValues;
    }

    @SuppressWarnings({"SimplifiableIfStatement", "RedundantIfStatement"})
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes rather than using instanceof means an instance of any subclass is
        // never equal to a plain TripModel.
        if (o == null || getClass() != o.getClass()) return false;

        TripModel tripModel = (TripModel) o;

        if (mId != tripModel.mId) return false;
        if (mStartTimestamp != tripModel.mStartTimestamp) return false;
        if (mStartTimestampLocal != tripModel.mStartTimestampLocal) return false;
        if (mStopTimestamp != tripModel.mStopTimestamp) return false;
        if (mStopTimestampLocal != tripModel.mStopTimestampLocal) return false;
        if (mDrivingTime != tripModel.mDrivingTime) return false;
        // Double.compare is used instead of == so that NaN equals NaN and 0.0 differs from -0.0,
        // which matches the bit-level hashing in hashCode.
        if (Double.compare(tripModel.mDrivingDistance, mDrivingDistance) != 0) return false;
        if (Double.compare(tripModel.mAvgSpeed, mAvgSpeed) != 0) return false;
        if (Double.compare(tripModel.mStartLatitude, mStartLatitude) != 0) return false;
        if (Double.compare(tripModel.mStartLongitude, mStartLongitude) != 0) return false;
        if (Double.compare(tripModel.mStopLatitude, mStopLatitude) != 0) return false;
        if (Double.compare(tripModel.mStopLongitude, mStopLongitude) != 0) return false;
        if (mVehicleType != tripModel.mVehicleType) return false;
        if (mStartCountry != null ? !mStartCountry.equals(tripModel.mStartCountry) : tripModel.mStartCountry != null)
            return false;
        return mStopCountry != null ? mStopCountry.equals(tripModel.mStopCountry) : tripModel.mStopCountry == null;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Each long is folded to an int by XORing its high and low 32 bits. For example, an id of
        // 0x100000001 gives 1 ^ 1 = 0, and an id of 5 gives 5.
        result = (int) (mId ^ (mId >>> 32));
        result = 31 * result + (int) (mStartTimestamp ^ (mStartTimestamp >>> 32));
        result = 31 * result + (int) (mStartTimestampLocal ^ (mStartTimestampLocal >>> 32));
        result = 31 * result + (int) (mStopTimestamp ^ (mStopTimestamp >>> 32));
        result = 31 * result + (int) (mStopTimestampLocal ^ (mStopTimestampLocal >>> 32));
        result = 31 * result + (int) (mDrivingTime ^ (mDrivingTime >>> 32));
        // Doubles are hashed through their raw bit pattern, so values that Double.compare treats
        // as equal produce equal hashes.
        temp = Double.doubleToLongBits(mDrivingDistance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mAvgSpeed);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mStartLatitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mStartLongitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mStopLatitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mStopLongitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // The int vehicle type needs no folding and is added directly.
        result = 31 * result + mVehicleType;
        result = 31 * result + (mStartCountry != null ? mStartCountry.hashCode() : 0);
        result = 31 * result + (mStopCountry != null ? mStopCountry.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Country names are wrapped in single quotes; a null country prints as the word null
        // between the quotes.
        return "TripModel{" +
                "mId=" + mId +
                ", mStartTimestamp=" + mStartTimestamp +
                ", mStartTimestampLocal=" + mStartTimestampLocal +
                ", mStopTimestamp=" + mStopTimestamp +
                ", mStopTimestampLocal=" + mStopTimestampLocal +
                ", mDrivingTime=" + mDrivingTime +
                ", mDrivingDistance=" + mDrivingDistance +
                ", mAvgSpeed=" + mAvgSpeed +
                ", mStartLatitude=" + mStartLatitude +
                ", mStartLongitude=" + mStartLongitude +
                ", mStopLatitude=" + mStopLatitude +
                ", mStopLongitude=" + mStopLongitude +
                ", mVehicleType=" + mVehicleType +
                ", mStartCountry='" + mStartCountry + '\'' +
                ", mStopCountry='" + mStopCountry + '\'' +
                '}';
    }
}
