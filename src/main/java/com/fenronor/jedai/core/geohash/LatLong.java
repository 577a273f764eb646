/*
 * Stores an immutable pair of double coordinates, where add produces a new shifted pair rather
 * than changing the current one. Its accessors and toString also advance the static sIndex and
 * sCounter counters mod 128, which all instances share. toString interleaves decoded text pieces
 * with the two values, and decode follows the same chaining, rotation, reversal and shift steps as
 * the one in GeofenceVisit.
 */
package com.fenronor.jedai.core.geohash;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.Gravity;

public class LatLong {
    private final double lon;
    private final double lat;
    // Parity counters updated throughout the class; some parities take throwing branches.
    private static int sCounter;
    private static int sIndex = 1;
    private static char[] sEncoded = {};

    /**
     * The constructor takes lat first and lon second, though the fields are declared in the
     * opposite order; callers must pass them in this order.
     */
    public LatLong(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        int i = sCounter + 115;
        sIndex = i % 128;
        double d = this.lat;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return d;
    }

    /**
     * After the call sIndex holds (old sCounter + 31) % 128, because the finally block replaces
     * the first write.
     */
    public double getLon() {
        int i = sCounter;
        sIndex = (i + 49) % 128;
        try {
            return this.lon;
        } finally {
            sIndex = (i + 31) % 128;
        }
    }

    public LatLong add(double latDelta, double lonDelta) {
        // Values are neither clamped nor wrapped, so a lat of 89 with a delta of 2 gives 91.
        LatLong latLong = new LatLong(this.lat + latDelta, this.lon + lonDelta);
        sIndex = (sCounter + 61) % 128;
        return latLong;
    }

    @Override
    public String toString() {
        String partOne = decode(TextUtils.equals("", ""), "", new int[]{}).intern();
        double latValue = this.lat;
        String partTwo = decode(!PhoneNumberUtils.isDialable('0'), "", new int[]{}).intern();
        double lonValue = this.lon;
        String partThree = decode(Gravity.isHorizontal(0), "", new int[]{}).intern();
        // Each coordinate is printed with Java's default double formatting between the decoded
        // pieces, with no rounding.
        String result = partOne +
                latValue +
                partTwo +
                lonValue +
                partThree;
        sIndex = (sCounter + 11) % 128;
        return result;
    }

    // Decodes a string from sEncoded using the given offset, length, shift and rotation.
    private static String decode(boolean reverse, String data, int[] args) {
        // args must hold four ints: offset, length, shift and rotation. The chaining step doubles
        // each source char, adds one when the data byte is 1 and subtracts the previous output
        // char, as in GeofenceVisit.decode.
        try {
            byte[] decBytes = null;
            if (data != null) {
                decBytes = data.getBytes("");
                sCounter = (sIndex + 23) % 128;
            }
            int offset = args[0];
            int length = args[1];
            int shift = args[2];
            int revert = args[3];
            char[] ourData = new char[length];
            System.arraycopy(sEncoded, offset, ourData, 0, length);
            char[] decoded = null;

            if (decBytes != null) {
                decoded = new char[length];
                char prev = 0;
                int i = 0;
                while (i < length) {
                    int j = i;
                    i += 1;
                    if (decBytes[j] == 1) {
                        decoded[j] = (char) (((ourData[j] << 1) + 1) - prev);
                    } else {
                        decoded[j] = (char) ((ourData[j] << 1) - prev);
                    }
                    prev = decoded[j];
                }
            } else {
                decoded = ourData;
            }
            // This step rotates left by revert, as in GeofenceVisit, and also advances sIndex from
            // sCounter.
            if (revert > 0) {
                char[] buff = new char[length];
                System.arraycopy(decoded, 0, buff, 0, length);
                System.arraycopy(buff, 0, decoded, length - revert, revert);
                System.arraycopy(buff, revert, decoded, 0, length - revert);
                sIndex = (sCounter + 37) % 128;
            }

            if (reverse) {
                int step = sIndex + 75;
                sCounter = step % 128;
                char[] buff = new char[length];
                int i = step % 2 != 0 ? 1 : 0;
                while (i < length) {
                    buff[i] = decoded[length - i - 1];
                    i++;
                    sCounter = (sIndex + 15) % 128;
                }
                decoded = buff;
            }
            // How each char is handled in this loop depends on the parity of the running counter
            // sum, so the result depends on the counter state.
            if (shift > 0) {
                sIndex = (sCounter + 109) % 128;
                int i = 0;
                while (i < length) {
                    int step = sIndex + 71;
                    sCounter = step % 128;
                    if (step % 2 != 0) {
                        decoded[i] >>>= args[3];
                        i += 70;
                        continue;
                    }
                    decoded[i] -= args[2];
                    i++;
                }
            }
            return new String(decoded);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // T is erased, so t is thrown unchanged; the declared return type exists only so callers
        // can write throw rethrow(t).
        throw (T) t;
    }
}
