package com.fenronor.jedai.common.poi.utils;

import com.fenronor.jedai.common.poi.Point;

/**
 * Distance helpers for polygon edges, used by {@link MeasurementUtil}.
 */
class PolyUtil {

    private PolyUtil() {
    }

    /**
     * Distance in meters from point p to the segment start..end: to the nearest end when p
     * projects outside the segment, else to its projection on it.
     */
    static double distanceToLineMeters(Point p, Point start, Point end) {
        if (start.getLatitude() == end.getLatitude() && start.getLongitude() == end.getLongitude()) {
            return SphericalUtil.computeDistanceBetweenMeters(p, start);
        }
        double dLat = end.getLatitude() - start.getLatitude();
        double dLng = end.getLongitude() - start.getLongitude();
        double u = ((p.getLatitude() - start.getLatitude()) * dLat + (p.getLongitude() - start.getLongitude()) * dLng)
                / (dLat * dLat + dLng * dLng);
        if (u <= 0) {
            return SphericalUtil.computeDistanceBetweenMeters(p, start);
        }
        if (u >= 1) {
            return SphericalUtil.computeDistanceBetweenMeters(p, end);
        }
        Point projection = new Point(start.getLatitude() + u * dLat, start.getLongitude() + u * dLng);
        return SphericalUtil.computeDistanceBetweenMeters(p, projection);
    }
}
