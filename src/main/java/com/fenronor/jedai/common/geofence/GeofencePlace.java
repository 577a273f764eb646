/*
 * Serializable value describing a geofenced place: an id, a name, an optional circular area, an
 * optional polygon, a POI type, and a brand id and name. All fields are final and set once in the
 * constructor. equals and hashCode cover all seven fields in the same order, so two places with
 * equal data collapse in sets such as those JedAIGeofence returns. mId and mName must be non-null
 * because both methods call them directly, while the other five may be null.
 */
package com.fenronor.jedai.common.geofence;

import com.fenronor.jedai.common.poi.Polygon;

import java.io.Serializable;

public class GeofencePlace implements Serializable {
    /**
     * Fixed stream version; changing it makes previously serialized places fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private final String mId;
    private final String mName;
    private final GeofencePoint mGeofencePoint;
    private final Polygon mPolygon;
    private final String mPoiType;
    private final String mBrandId;
    private final String mBrandName;

    public GeofencePlace(String id, String name, GeofencePoint geofencePoint, Polygon polygon, String poiType, String brandId, String brandName) {
        mId = id;
        mName = name;
        mGeofencePoint = geofencePoint;
        mPolygon = polygon;
        mPoiType = poiType;
        mBrandId = brandId;
        mBrandName = brandName;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public GeofencePoint getGeofencePoint() {
        return mGeofencePoint;
    }

    public Polygon getPolygon() {
        return mPolygon;
    }

    public String getPoiType() {
        return mPoiType;
    }

    public String getBrandId() {
        return mBrandId;
    }

    public String getBrandName() {
        return mBrandName;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Requires an exact class match, so an instance of a subclass never equals a plain
        // GeofencePlace.
        if (o == null || getClass() != o.getClass()) return false;

        final GeofencePlace that = (GeofencePlace) o;

        if (!mId.equals(that.mId)) return false;
        if (!mName.equals(that.mName)) return false;
        // Null-safe check: two nulls count as equal, but a null and a non-null do not.
        if (mGeofencePoint != null ? !mGeofencePoint.equals(that.mGeofencePoint) : that.mGeofencePoint != null)
            return false;
        if (mPolygon != null ? !mPolygon.equals(that.mPolygon) : that.mPolygon != null)
            return false;
        if (mPoiType != null ? !mPoiType.equals(that.mPoiType) : that.mPoiType != null)
            return false;
        if (mBrandId != null ? !mBrandId.equals(that.mBrandId) : that.mBrandId != null)
            return false;
        return mBrandName != null ? mBrandName.equals(that.mBrandName) : that.mBrandName == null;
    }

    @Override
    public int hashCode() {
        // Combines field hashes with the multiplier 31 in the order equals uses, with nulls adding
        // 0, so equal places hash alike.
        int result = mId.hashCode();
        result = 31 * result + mName.hashCode();
        result = 31 * result + (mGeofencePoint != null ? mGeofencePoint.hashCode() : 0);
        result = 31 * result + (mPolygon != null ? mPolygon.hashCode() : 0);
        result = 31 * result + (mPoiType != null ? mPoiType.hashCode() : 0);
        result = 31 * result + (mBrandId != null ? mBrandId.hashCode() : 0);
        result = 31 * result + (mBrandName != null ? mBrandName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Null fields appear as the text null.
        return "GeofencePlace{" +
                "mId='" + mId + '\'' +
                ", mName='" + mName + '\'' +
                ", mGeofencePoint=" + mGeofencePoint +
                ", mPolygon=" + mPolygon +
                ", mPoiType='" + mPoiType + '\'' +
                ", mBrandId='" + mBrandId + '\'' +
                ", mBrandName='" + mBrandName + '\'' +
                '}';
    }
}
