/*
 * Geometry and logging helpers for geofence places, where a place is either a circle
 * (GeofencePoint) or a Polygon. computeArea and boundingCircle reduce either shape to an area or a
 * center, which PlaceAreaComparator and containsPlace build on. The static helpers need no
 * instance. An instance carries a tag and config only for logInfo and logError.
 */
package com.fenronor.jedai.core.internal;

import android.util.Log;

import com.fenronor.jedai.common.JedAILogLevel;
import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;
import com.fenronor.jedai.common.poi.utils.MeasurementUtil;
import com.fenronor.jedai.common.poi.utils.SphericalUtil;
import com.fenronor.jedai.core.geofence.GeofenceVisit;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class GeofenceUtils {
    private String tag;
    private CmsWithTimeRanges config;

    /**
     * Three corners of an axis-aligned box, as boundingCircle fills them: corner1 top-left,
     * corner2 top-right, corner3 bottom-left. The fourth corner is implied.
     */
    public static final class Bounds {
        final Point corner1, corner2, corner3;

        public Bounds(Point corner1, Point corner2, Point corner3) {
            this.corner1 = corner1;
            this.corner2 = corner2;
            this.corner3 = corner3;
        }

    }


    public static Set<String> collectIdentifiers(Set<BasePlaceProviderConfig> providerConfigs) {
        Set<String> identifiers = new HashSet<>();
        for (BasePlaceProviderConfig providerConfig : providerConfigs) {
            identifiers.add(providerConfig.getIdentifier());
        }
        return identifiers;
    }

    /**
     * Area of a place, preferring the circle when both shapes are set: a GeofencePoint of radius
     * 100 gives π·100² ≈ 31416. A null place, or one with neither shape, gives 0.
     */
    static double computeArea(GeofencePlace place) {
        if (place == null) {
            return 0;
        } else if (place.getGeofencePoint() != null) {
            GeofencePoint point = place.getGeofencePoint();
            double radius = point.getRadius();
            return Math.PI * radius * radius;
        } else if (place.getPolygon() != null) {
            return MeasurementUtil.getAreaOfPoly(place.getPolygon());
        }

        return 0;
    }

    /**
     * Treats point1 and point2 as opposite corners of an axis-aligned rectangle and tests whether
     * the place's center lies inside it. Example: point1 (10, 20) and point2 (12, 24) give pointA
     * (10, 24) and pointB (12, 20), so the vertices walk the rectangle in order. A circle is
     * tested by its center and a polygon by its bounding-box center. Null corners, a null place or
     * a place with no shape give false.
     */
    public static boolean containsPlace(Point point1, Point point2, GeofencePlace place) {
        if (point1 != null && point2 != null) {
            final Point pointA = new Point(point1.getLatitude(), point2.getLongitude());
            final Point pointB = new Point(point2.getLatitude(), point1.getLongitude());

            final Polygon bounds = new Polygon.Builder()
                    .addVertex(point1)
                    .addVertex(pointA)
                    .addVertex(point2)
                    .addVertex(pointB)
                    .close()
                    .build();

            if (bounds != null && place != null) {
                if (place.getGeofencePoint() != null) {
                    return bounds.contains(place.getGeofencePoint().getCenter());
                } else if (place.getPolygon() != null) {
                    return bounds.contains(boundingCircle(place.getPolygon()).getCenter());
                }
            }
        }

        return false;
    }


    /**
     * Center is the midpoint of the vertices' latitude and longitude ranges: latitudes 10–12 and
     * longitudes 20–24 give center (11, 22). Radius is the longer of the box's top edge and left
     * edge, measured in meters on the sphere.
     */
    public static BoundingCircle boundingCircle(Polygon polygon) {
        double minX = Double.MAX_VALUE;
        // Max bounds start at -Double.MAX_VALUE, not Double.MIN_VALUE, because MIN_VALUE is the
        // smallest positive double and would beat every negative coordinate.
        double maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;

        for (Point p : polygon.getVertexes()) {
            minY = Math.min(minY, p.getLatitude());
            minX = Math.min(minX, p.getLongitude());
            maxY = Math.max(maxY, p.getLatitude());
            maxX = Math.max(maxX, p.getLongitude());
        }

        final Point pointTopLeft = new Point(maxY, minX);
        final Point pointTopRight = new Point(maxY, maxX);
        final Point pointBottomLeft = new Point(minY, minX);
        final Point pointBottomRight = new Point(minY, maxX);

        final Bounds boundingBox = new Bounds(pointTopLeft, pointTopRight, pointBottomLeft);
        final Point centerPoint = new Point(((boundingBox.corner1.getLatitude() + boundingBox.corner3.getLatitude()) / 2), ((boundingBox.corner1.getLongitude() + boundingBox.corner2.getLongitude()) / 2));
        double radius = Math.max(SphericalUtil.computeDistanceBetweenMeters(boundingBox.corner1, boundingBox.corner2), SphericalUtil.computeDistanceBetweenMeters(boundingBox.corner1, boundingBox.corner3));

        return new BoundingCircle(centerPoint, radius);
    }

    public static final class BoundingCircle extends GeofencePoint {
        public BoundingCircle(Point center, double radius) {
            super(center, radius);
        }
    }

    /**
     * Orders places by ascending computeArea, so null or shapeless places sort first with area 0.
     */
    public static final class PlaceAreaComparator implements Comparator<GeofencePlace> {
        @Override
        public final int compare(GeofencePlace o1, GeofencePlace o2) {
            return Double.compare(computeArea(o1), computeArea(o2));
        }
    }

    /**
     * Orders visits by ascending getSize1 value.
     */
    public static final class VisitTimeComparator implements Comparator<GeofenceVisit> {
        @Override
        public final int compare(GeofenceVisit o1, GeofenceVisit o2) {
            return Long.compare(o1.getSize1(), o2.getSize1());
        }
    }


    public GeofenceUtils(){

    }

    public GeofenceUtils(CmsWithTimeRanges config, String tag){

        this.config=config;
        this.tag=tag;


    }

    /**
     * Logs only when INFO's ordinal is at or above the configured level's ordinal, so config must
     * be set through the two-argument constructor before this is called. If formatting throws, for
     * example when the arguments don't match the format, the raw format string is logged instead.
     */
    public final void logInfo(String format,
                            Object... args) {
        if (JedAILogLevel.INFO.ordinal() >= config.logLevel.ordinal()) {
            try {
                // Locale.ENGLISH keeps number formatting independent of the device locale.
                Log.println(Log.INFO, tag, String.format(Locale.ENGLISH, format, args));
            } catch (Exception e) {
                Log.println(Log.INFO, tag, format);
            }
        }
    }

    /**
     * Unlike logInfo, this writes errors regardless of the configured level and never reads
     * config.
     */
    public final void logError(String format,
                            Object... args) {
        try {
            Log.println(Log.ERROR, tag, String.format(Locale.ENGLISH, format, args));
        } catch (Exception e) {
            Log.println(Log.ERROR, tag, format);
        }
    }
}
