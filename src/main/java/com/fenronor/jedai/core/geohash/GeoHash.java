package com.fenronor.jedai.core.geohash;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Geohash of a position: the base-32 string of its cell, one more character for each finer cell.
 * Bits alternate between longitude and latitude, longitude first.
 */
public final class GeoHash {

    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

    /**
     * Length of the hash when none is given.
     */
    private static final int DEFAULT_LENGTH = 12;

    private GeoHash() {
    }

    public static String encodeHash(double latitude, double longitude, int length) {
        double[] latRange = {-90.0, 90.0};
        double[] lonRange = {-180.0, 180.0};
        StringBuilder hash = new StringBuilder(length);
        boolean isLongitude = true;
        int bit = 0;
        int ch = 0;
        while (hash.length() < length) {
            double[] range = isLongitude ? lonRange : latRange;
            double value = isLongitude ? longitude : latitude;
            double mid = (range[0] + range[1]) / 2;
            if (value >= mid) {
                ch = (ch << 1) | 1;
                range[0] = mid;
            } else {
                ch <<= 1;
                range[1] = mid;
            }
            isLongitude = !isLongitude;
            if (++bit == 5) {
                hash.append(BASE32.charAt(ch));
                bit = 0;
                ch = 0;
            }
        }
        return hash.toString();
    }

    public static String encode(double latitude, double longitude) {
        return encodeHash(latitude, longitude, DEFAULT_LENGTH);
    }

    public static String encode(Location location, int length) {
        return encodeHash(location.getLatitude(), location.getLongitude(), length);
    }

    /**
     * The centre of the hash's cell, or null when the text is no geohash.
     */
    public static LatLong decodeHash(String hash) {
        double[] bounds = bounds(hash);
        if (bounds == null) {
            return null;
        }
        return new LatLong((bounds[0] + bounds[1]) / 2, (bounds[2] + bounds[3]) / 2);
    }

    /**
     * The hashes of the same length of the up to eight cells around the hash's cell (none beyond
     * a pole; across the date line longitude wraps).
     */
    public static List<String> neighbors(String hash) {
        List<String> neighbors = new ArrayList<>(8);
        double[] bounds = bounds(hash);
        if (bounds == null) {
            return neighbors;
        }
        double height = bounds[1] - bounds[0];
        double width = bounds[3] - bounds[2];
        double latitude = (bounds[0] + bounds[1]) / 2;
        double longitude = (bounds[2] + bounds[3]) / 2;
        for (int dLat = -1; dLat <= 1; dLat++) {
            for (int dLon = -1; dLon <= 1; dLon++) {
                if (dLat == 0 && dLon == 0) {
                    continue;
                }
                double neighborLatitude = latitude + dLat * height;
                if (neighborLatitude > 90.0 || neighborLatitude < -90.0) {
                    continue;
                }
                double neighborLongitude = longitude + dLon * width;
                if (neighborLongitude > 180.0) {
                    neighborLongitude -= 360.0;
                } else if (neighborLongitude < -180.0) {
                    neighborLongitude += 360.0;
                }
                neighbors.add(encodeHash(neighborLatitude, neighborLongitude, hash.length()));
            }
        }
        return neighbors;
    }

    /**
     * {latitude min, latitude max, longitude min, longitude max} of the hash's cell, or null when a
     * character is no geohash character.
     */
    private static double[] bounds(String hash) {
        if (hash == null || hash.isEmpty()) {
            return null;
        }
        double[] latRange = {-90.0, 90.0};
        double[] lonRange = {-180.0, 180.0};
        boolean isLongitude = true;
        for (int i = 0; i < hash.length(); i++) {
            int value = BASE32.indexOf(Character.toLowerCase(hash.charAt(i)));
            if (value < 0) {
                return null;
            }
            for (int bit = 4; bit >= 0; bit--) {
                double[] range = isLongitude ? lonRange : latRange;
                double mid = (range[0] + range[1]) / 2;
                if (((value >> bit) & 1) == 1) {
                    range[0] = mid;
                } else {
                    range[1] = mid;
                }
                isLongitude = !isLongitude;
            }
        }
        return new double[]{latRange[0], latRange[1], lonRange[0], lonRange[1]};
    }
}
