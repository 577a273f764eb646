package com.fenronor.jedai.common.poi.utils;

import com.fenronor.jedai.common.poi.Point;

import java.util.List;

/**
 * Utility functions for spherical geometry
 */
public class SphericalUtil {
    /**
     * Returns the angle between two points, in radians. This is the same as the distance
     * on the unit sphere.
     */
    static double computeAngleBetweenRadians(Point from, Point to) {
        return distanceRadians(Math.toRadians(from.getLatitude()),
                Math.toRadians(from.getLongitude()),
                Math.toRadians(to.getLatitude()),
                Math.toRadians(to.getLongitude()));
    }

    private SphericalUtil() {
    }

    /**
     * Computes the great circle angle between two points
     */
    private static double distanceRadians(double lat1, double lng1, double lat2, double lng2) {
        return MathUtil.arcHav(MathUtil.havDistance(lat1, lat2, lng1 - lng2));
    }

    /**
     * Returns the distance between two points, in meters (earth radius 6371009 m).
     */
    public static double computeDistanceBetweenMeters(Point from, Point to) {
        // 6.371009E06 m is the Earth radius. Arc length is the angle times the radius, so 0.001
        // rad is about 6371 m.
        return computeAngleBetweenRadians(from, to) * 6.371009E06;
    }


    /**
     * Returns the area of a closed path on Earth.
     *
     * @param path A closed path.
     * @return The path's area in square meters.
     */
    public static double computeAreaSquareMeters(List<Point> path) {
        return Math.abs(computeSignedAreaSquareMeters(path));
    }


    /**
     * Returns the signed area of a closed path on Earth. The sign of the area may be used to
     * determine the orientation of the path.
     *
     * @param path A closed path.
     * @return The loop's area in square meters.
     */
    public static double computeSignedAreaSquareMeters(List<Point> path) {
        return computeSignedAreaSquareMeters(path, 6.371009E06);
    }

    static double computeSignedAreaSquareMeters(List<Point> path, double radius) {
        double area = 0;
        int pathSize = path.size();
        // Fewer than three points enclose no area.
        if (pathSize < 3) {
            return 0;
        }
        // Starting from the last point treats the path as closed even without a repeated first
        // point. A repeated closing point only adds a zero-width triangle.
        Point prevPoint = path.get(pathSize - 1);
        // Tangent of half the colatitude. Latitude 0 gives tan(pi/4) = 1, and the North Pole gives
        // 0.
        double prevTanLat = Math.tan((Math.PI / 2 - Math.toRadians(prevPoint.getLatitude())) / 2);
        double prevLng = Math.toRadians(prevPoint.getLongitude());

        for (Point point : path) {
            double tanLat = Math.tan((Math.PI / 2 - Math.toRadians(point.getLatitude())) / 2);
            double lng = Math.toRadians(point.getLongitude());
            area += polarTriangleArea(tanLat, lng, prevTanLat, prevLng);
            prevTanLat = tanLat;
            prevLng = lng;
        }
        // The sum is an area on the unit sphere. Multiplying by radius squared converts it to
        // square meters.
        return area * (radius * radius);
    }

    /**
     * Returns the signed area of a triangle which has North Pole as a vertex.
     */
    private static double polarTriangleArea(double tan1, double lng1, double tan2, double lng2) {
        // Each edge adds the signed triangle it forms with the North Pole. Opposite traversal
        // directions cancel, leaving only the enclosed area, whose sign follows the path
        // orientation.
        double deltaLng = lng1 - lng2;
        double t = tan1 * tan2;
        return 2 * Math.atan2(t * Math.sin(deltaLng), 1 + t * Math.cos(deltaLng));
    }


}
