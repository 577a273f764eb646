/*
 * Geometry helpers over Point and Polygon that hand the spherical math to SphericalUtil and
 * PolyUtil and return sentinel values for null arguments.
 */
package com.fenronor.jedai.common.poi.utils;

import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;

import java.util.ArrayList;
import java.util.List;

public class MeasurementUtil {

    public static double getDistance(Point p1, Point p2) {
        if (p1==null || p2==null) return Double.MAX_VALUE;
        return SphericalUtil.computeDistanceBetweenMeters(p1, p2);
    }
    public static double getAreaOfPoly(Polygon poly) {
        if (poly==null) return 0;
        List<Point> points = new ArrayList<>(poly.getVertexes());
        // Closes the ring on a copy, so the polygon's own list is untouched; the repeated first
        // point adds a zero term, and at least one vertex is needed.
        points.add(points.get(0));
        return SphericalUtil.computeAreaSquareMeters(points);
    }
    public static boolean getIsInsidePoly(Polygon poly, Point p) {
        if (poly==null || p==null) return false;
        return poly.contains(p);
    }
    public static double getDistanceFromPoly(Polygon poly, Point p) {
        if (poly==null || p==null) return Double.MAX_VALUE;
        double foundDistance = -1;
        List<Point> points = poly.getVertexes();
        for (int i=0;i<points.size();i++) {
            // Each vertex pairs with the next and the last wraps to index 0, so four vertices give
            // edges 0-1, 1-2, 2-3 and 3-0; with no vertices -1 is returned.
            double currDistance = PolyUtil.distanceToLineMeters(p, points.get(i), points.get( (i+1>=points.size()?0:i+1) ));
            if (foundDistance == -1 || currDistance < foundDistance) {
                foundDistance = currDistance;
            }
        }

        return foundDistance;
    }
}
