package com.fenronor.jedai.common.poi.utils;

/**
 * Haversine helpers for {@link SphericalUtil}; angles in radians.
 */
class MathUtil {

    private MathUtil() {
    }

    /**
     * Haversine of an angle: sin^2(x / 2).
     */
    static double hav(double x) {
        double sinHalf = Math.sin(x * 0.5);
        return sinHalf * sinHalf;
    }

    /**
     * Inverse haversine: the angle whose haversine is h.
     */
    static double arcHav(double h) {
        return 2 * Math.asin(Math.sqrt(h));
    }

    /**
     * Haversine of the angle between two points given by their latitudes and the difference of
     * their longitudes.
     */
    static double havDistance(double lat1, double lat2, double dLng) {
        return hav(lat1 - lat2) + hav(dLng) * Math.cos(lat1) * Math.cos(lat2);
    }
}
