/*
 * Models a point of interest as a mutable value: ids, name and type strings, brand fields, an
 * algorithm type, a size index, a center latitude and longitude and an optional polygon. It
 * round-trips through SQLite: toContentValues writes named columns and packs the polygon into a
 * blob of doubles, while restore reads a cursor by fixed column positions and then rebuilds the
 * polygon from the Polygon blob. toContentValues writes neither mId nor mPoiSizeIndex; mId comes
 * back from cursor column 0, and the size index changes only through setPoiSizeIndex.
 */
package com.fenronor.jedai.common.poi;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Poi implements Serializable {

    private static final long serialVersionUID = 5L;

    /**
     * Size index values; a new Poi starts at UNKNOWN, and the index is part of equals and
     * hashCode.
     */
    public static final int UNKNOWN_POI_SIZE_INDEX = 0;
    public static final int BIG_POLYGON_POI_SIZE_INDEX = 10;
    public static final int MEDIUM_POLYGON_POI_SIZE_INDEX = 20;
    public static final int SMALL_POLYGON_POI_SIZE_INDEX = 30;
    /**
     * Width of one packed double in the polygon blob, used both to size the buffer and to turn a
     * double index into a byte offset.
     */
    public static final int BYTES_IN_JAVA_DOUBLE = 8;
    public static final int ALGORITHM_1 = 1;
    public static final int ALGORITHM_2 = 2;
    public static final int ALGORITHM_3 = 3;
    public static final int ALGORITHM_4 = 4;
    public static final int ALGORITHM_5 = 5;
    public static final int ALGORITHM_6 = 6;
    public static final int ALGORITHM_7  = 7;
    public static final int ALGORITHM_11 = 11;
    public static final int ALGORITHM_12 = 12;

    /**
     * Row id; 0 means not yet loaded from a cursor or set, which restorePolygon checks.
     */
    private long mId;
    private String mPoiId;

    private String mName;
    private String mRawType;
    private String mSubtype;
    private String mType;
    private String mCategory;
    private String mExtra;
    private String mBrandId;
    private String mBrandName;
    private int mAlgorithmType;
    private int mPoiSizeIndex = UNKNOWN_POI_SIZE_INDEX;

    private double mLatitude;
    private double mLongitude;

    private Polygon mPolygon;

    public Poi() {
    }

    public Poi(String poiId, String name, String rawType, String subtype, String type, String category, String extra,
               double latitude, double longitude, Polygon polygon, int algorithmType, String brandId, String brandName) {
        mPoiId = poiId;
        mName = name;
        mRawType = rawType;
        mSubtype = subtype;
        mType = type;
        mCategory = category;
        mExtra = extra;
        mLatitude = latitude;
        mLongitude = longitude;
        mPolygon = polygon;
        mAlgorithmType = algorithmType;
        mBrandId = brandId;
        mBrandName = brandName;
    }

    /**
     * Column positions are fixed and the query's projection must match them: 0 id, 1 poi id, 2
     * algorithm, 3 name, 4 raw type, 5 subtype, 6 extra, 7 latitude, 8 longitude, 10 type, 11
     * category, 12 brand id, 13 brand name. Column 9 is not read by position, and mPoiSizeIndex is
     * not restored.
     */
    public void restore(@NonNull Cursor c) {
        mId = c.getLong(0);
        mPoiId = c.getString(1);
        mAlgorithmType = c.getInt(2);
        mName = c.getString(3);
        mRawType = c.getString(4);
        mSubtype = c.getString(5);
        mType = c.getString(10);
        mCategory = c.getString(11);
        mExtra = c.getString(6);
        mLatitude = c.getDouble(7);
        mLongitude = c.getDouble(8);
        mBrandId = c.getString(12);
        mBrandName = c.getString(13);

        // The polygon is read last because restorePolygon requires mId to have been set from
        // column 0.
        restorePolygon(c);
    }

    private void restorePolygon(Cursor c) {
        // A row whose id column holds 0 also lands here and throws.
        if (mId == 0) {
            throw new IllegalStateException("Poi wasn't loaded before restoring the polygon");
        }

        // getColumnIndexOrThrow throws if the cursor has no column named Polygon; a null blob
        // gives a null polygon.
        final byte[] polygonAsArray = c.getBlob(c.getColumnIndexOrThrow("Polygon"));
        mPolygon = convertPolygonByteArrayToPolygon(polygonAsArray);
    }

    public long getId() {
        return mId;
    }

    public String getPoiId() {
        return mPoiId;
    }

    @Nullable
    public Polygon getPolygon() {
        return mPolygon;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getName() {
        return mName;
    }

    public String getRawType() {
        return mRawType;
    }

    public String getSubtype() {
        return mSubtype;
    }

    public String getType() {
        return mType;
    }

    public String getCategory() { return mCategory; }

    public String getExtra() {
        return mExtra;
    }

    public int getAlgorithmType() {
        return mAlgorithmType;
    }

    public String getBrandId() {
        return mBrandId;
    }

    public String getBrandName() {
        return mBrandName;
    }

    public int getPoiSizeIndex() {
        return mPoiSizeIndex;
    }

    /**
     * A suffix that is empty or reads "null" in any case is ignored; an empty or "null" name is
     * replaced outright; otherwise the two are joined with a slash, e.g. name "Mall" and suffix
     * "Gate 3" give "Mall/Gate 3".
     */
    public void addSuffixToName(final String suffix) {
        if (TextUtils.isEmpty(suffix) || suffix.toLowerCase(Locale.ENGLISH).equals("null")) {
            //do nothing
        } else if (TextUtils.isEmpty(mName) || mName.toLowerCase(Locale.ENGLISH).equals("null")) {
            //poi modified name == suffix name only, without /
            mName = suffix;
        } else {
            mName = mName + "/" + suffix;
        }
    }

    /**
     * Same rules as the suffix helper, but the old name goes in parentheses after the prefix, e.g.
     * prefix "Cafe" with name "Mall" gives "Cafe (Mall)".
     */
    public void addPrefixToName(final String prefix) {
        if (TextUtils.isEmpty(prefix) || prefix.toLowerCase(Locale.ENGLISH).equals("null")) {
            //do nothing
        } else if (TextUtils.isEmpty(mName) || mName.toLowerCase(Locale.ENGLISH).equals("null")) {
            //poi modified name == prefix name only, without "()"
            mName = prefix;
        } else {
            mName = prefix + " (" + mName + ")";
        }
    }

    /**
     * Only an empty suffix is skipped here, so the literal text "null" is appended; raw type "a"
     * with suffix "b" becomes "a|b".
     */
    public void addSuffixToRawType(final String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return;
        }
        if (TextUtils.isEmpty(mRawType)) {
            mRawType = suffix;
        } else {
            mRawType = mRawType + "|" + suffix;
        }
    }

    @Override
    public String toString() {
        return "Poi{" +
                "mId=" + mId +
                ", mPoiId='" + mPoiId + '\'' +
                ", mAlgorithmType=" + mAlgorithmType +
                ", mName='" + mName + '\'' +
                ", mRawType='" + mRawType + '\'' +
                ", mSubtype='" + mSubtype + '\'' +
                ", mType='" + mType + '\'' +
                ", mCategory='" + mCategory + '\'' +
                ", mExtra='" + mExtra + '\'' +
                ", mBrandId='" + mBrandId + '\'' +
                ", mBrandName='" + mBrandName + '\'' +
                ", mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                ", mPolygon=" + mPolygon +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Poi poi = (Poi) o;

        // Every field takes part, including mId and the size index, so the same place loaded under
        // two different row ids is not equal.
        if (mId != poi.mId) return false;
        if (Double.compare(poi.mLatitude, mLatitude) != 0) return false;
        if (Double.compare(poi.mLongitude, mLongitude) != 0) return false;
        if (mAlgorithmType != poi.mAlgorithmType) return false;
        if (mPoiSizeIndex != poi.mPoiSizeIndex) return false;
        if (mPoiId != null ? !mPoiId.equals(poi.mPoiId) : poi.mPoiId != null) return false;
        if (mName != null ? !mName.equals(poi.mName) : poi.mName != null) return false;
        if (mRawType != null ? !mRawType.equals(poi.mRawType) : poi.mRawType != null) return false;
        if (mSubtype != null ? !mSubtype.equals(poi.mSubtype) : poi.mSubtype != null) return false;
        if (mType != null ? !mType.equals(poi.mType) : poi.mType != null) return false;
        if (mCategory != null ? !mCategory.equals(poi.mCategory) : poi.mCategory != null) return false;
        if (mExtra != null ? !mExtra.equals(poi.mExtra) : poi.mExtra != null) return false;
        if (mBrandId != null ? !mBrandId.equals(poi.mBrandId) : poi.mBrandId != null) return false;
        if (mBrandName != null ? !mBrandName.equals(poi.mBrandName) : poi.mBrandName != null) return false;
        return mPolygon != null ? mPolygon.equals(poi.mPolygon) : poi.mPolygon == null;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Each long or double is folded to an int by XORing its high 32 bits into its low 32 bits,
        // then combined in a multiply-by-31 chain over the same fields equals compares.
        result = (int) (mId ^ (mId >>> 32));
        result = 31 * result + (mPoiId != null ? mPoiId.hashCode() : 0);
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mRawType != null ? mRawType.hashCode() : 0);
        result = 31 * result + (mSubtype != null ? mSubtype.hashCode() : 0);
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mCategory != null ? mCategory.hashCode() : 0);
        result = 31 * result + (mExtra != null ? mExtra.hashCode() : 0);
        result = 31 * result + (mBrandId != null ? mBrandId.hashCode() : 0);
        result = 31 * result + (mBrandName != null ? mBrandName.hashCode() : 0);
        temp = Double.doubleToLongBits(mLatitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mLongitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (mPolygon != null ? mPolygon.hashCode() : 0);
        result = 31 * result + mAlgorithmType;
        result = 31 * result + mPoiSizeIndex;
        return result;
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();

        contentValues.put("PoiId", mPoiId);
        contentValues.put("Name", mName);
        contentValues.put("RawType", mRawType);
        contentValues.put("Subtype", mSubtype);
        contentValues.put("Type", mType);
        contentValues.put("Category", mCategory);
        contentValues.put("Extra", mExtra);
        contentValues.put("Latitude", mLatitude);
        contentValues.put("Longitude", mLongitude);
        contentValues.put("AlgorithmType", mAlgorithmType);
        contentValues.put("BrandId", mBrandId);
        contentValues.put("BrandName", mBrandName);
        // A null polygon is stored as a null blob.
        contentValues.put("Polygon", convertPolygonToByteArray(mPolygon));

        return contentValues;
    }

    /**
     * Writes only each side's start point, latitude then longitude, as big-endian doubles
     * (ByteBuffer's default), so the blob holds one vertex per side. A three-sided polygon gives 6
     * doubles, or 48 bytes.
     */
    private static byte[] convertPolygonToByteArray(Polygon polygon) {
        if (polygon == null) {
            return null;
        }

        final List<Double> asLatLongList = new ArrayList<>();
        for (Line side : polygon.getSides()) {
            asLatLongList.add(side.getStart().getLatitude());
            asLatLongList.add(side.getStart().getLongitude());
        }
        // Sized exactly to the list, so the loop fills the buffer with no spare bytes.
        final ByteBuffer bb = ByteBuffer.allocate(BYTES_IN_JAVA_DOUBLE * asLatLongList.size());
        for (final double d : asLatLongList) {
            bb.putDouble(d);
        }

        return bb.array();
    }

    /**
     * Reads doubles at absolute byte offsets, with i counting doubles and stepping by two for each
     * latitude and longitude pair. A 48-byte blob holds 6 doubles, so i takes 0, 2 and 4 and
     * yields 6 values. Null gives null and an empty array gives an empty list. Trailing bytes
     * short of a full double are ignored, but an odd number of doubles makes the second read go
     * past the end and throw IndexOutOfBoundsException.
     */
    public static List<Double> convertPolygonByteArrayToLocationsList(byte[] polygonArray) {
        if (polygonArray == null) {
            return null;
        }

        final ByteBuffer bb = ByteBuffer.wrap(polygonArray);
        final List<Double> asLatLongList = new ArrayList<>();
        for (int i = 0; i < polygonArray.length / BYTES_IN_JAVA_DOUBLE; i += 2) {
            asLatLongList.add(bb.getDouble(i * BYTES_IN_JAVA_DOUBLE));
            asLatLongList.add(bb.getDouble((i + 1) * BYTES_IN_JAVA_DOUBLE));
        }
        return asLatLongList;
    }

    /**
     * Adds each latitude and longitude pair as a vertex in stored order, then calls close() on the
     * builder before build(); null input gives a null polygon.
     */
    public static Polygon convertPolygonByteArrayToPolygon(byte[] polygonArray) {
        final List<Double> locationsList = convertPolygonByteArrayToLocationsList(polygonArray);
        if (locationsList == null) {
            return null;
        }

        final Polygon.Builder polygonBuilder = new Polygon.Builder();
        for (int i = 0; i < locationsList.size(); i+=2) {
            final double latitude = locationsList.get(i);
            final double longitude = locationsList.get(i + 1);
            polygonBuilder.addVertex(new Point(latitude, longitude));
        }
        polygonBuilder.close();

        return polygonBuilder.build();
    }

    /**
     * Sets the row id that restorePolygon requires to be non-zero; toContentValues does not write
     * it.
     */
    public void setId(long id) {
        mId = id;
    }

    /**
     * The only way to change the size index, which toContentValues does not persist and restore
     * does not read.
     */
    public void setPoiSizeIndex(int poiSizeIndex) {
        mPoiSizeIndex = poiSizeIndex;
    }
}
