/*
 * Holds one visit to a GeofencePlace as an immutable, serializable record of its entry and exit
 * timestamps and the distance measured at each. Every accessor returns one stored field and also
 * advances two static counters, sIndex and sCounter, by fixed amounts mod 128. Those counters are
 * shared by all instances and methods, so the order of calls across the class decides their
 * values. Equality and hashing use only the place and the two timestamps, so the distances never
 * affect either. toString assembles its text from pieces produced by decode, which transforms a
 * slice of the static sEncoded table.
 */
package com.fenronor.jedai.core.geofence;

import android.content.res.Configuration;
import android.webkit.URLUtil;

import com.fenronor.jedai.common.geofence.GeofencePlace;

import java.io.Serializable;

public class GeofenceVisit implements Serializable {
    /**
     * Fixed at 1; changing it makes visits serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1;
    public final GeofencePlace mGeofencePlace;
    public final long mEnterTimestamp;
    public final long mExitTimestamp;
    public final double mEnterDistance;
    /**
     * Private, unlike the other fields; in this class it is read only by PlaceV1$Manifest.
     */
    private final double mExitDistance;
    // Parity counters updated throughout the class; some parities take throwing branches.
    private static int sIndex = 1;
    private static int sCounter;
    /**
     * Source table that decode copies its slices from; any offset and length passed to decode must
     * lie within it.
     */
    private static char[] sEncoded = {};

    public GeofenceVisit(GeofencePlace geofencePlace, long enterTimestamp, long exitTimestamp, double enterDistance, double exitDistance) {
        this.mGeofencePlace = geofencePlace;
        this.mEnterTimestamp = enterTimestamp;
        this.mExitTimestamp = exitTimestamp;
        this.mEnterDistance = enterDistance;
        this.mExitDistance = exitDistance;
    }

    /**
     * The finally block overwrites the first assignment, so after the call sCounter equals (old
     * sIndex + 31) % 128; with sIndex 1, sCounter is first set to 28 and then to 32.
     */
    public final GeofencePlace getVersion() {
        int i = sIndex;
        sCounter = (i + 27) % 128;
        try {
            return this.mGeofencePlace;
        } finally {
            sCounter = (i + 31) % 128;
        }
    }

    /**
     * Returns the entry timestamp; when the call ends, sIndex holds (old sCounter + 73) % 128, for
     * example 73 when sCounter was 0.
     */
    public final long getSize1() {
        int i = sCounter;
        sIndex = (i + 29) % 128;
        try {
            return this.mEnterTimestamp;
        } finally {
            sIndex = (i + 73) % 128;
        }
    }

    /**
     * Returns the exit timestamp; when the call ends, sCounter holds (old sIndex + 37) % 128.
     */
    public final long clearVersion() {
        int i = sIndex;
        sCounter = (i + 51) % 128;
        try {
            return this.mExitTimestamp;
        } finally {
            sCounter = (i + 37) % 128;
        }
    }

    /**
     * Returns the entry distance and sets sIndex to (sCounter + 45) % 128, so sCounter 0 gives
     * sIndex 45.
     */
    public final double setVersion() {
        int i = sCounter + 45;
        sIndex = i % 128;
        double d = this.mEnterDistance;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return d;
    }

    /**
     * Returns the exit distance; it updates sIndex from sCounter and then sCounter from that new
     * sIndex, so the two writes depend on each other in order.
     */
    public final double PlaceV1$Manifest() {
        int i = sCounter + 17;
        sIndex = i % 128;
        double d = this.mExitDistance;
        if (i % 2 == 0) {
            ((GeofenceVisit) null).super$hashCode();
        }
        int j = sIndex + 21;
        sCounter = j % 128;
        if (j % 2 != 0) {
            int quotient = 32 / 0;
        }
        return d;
    }

    @Override
    public boolean equals(Object paramObject) {
        int index = sIndex;
        int i = index + 79;
        int counter = i % 128;
        sCounter = counter;
        boolean same;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
            same = this == paramObject;
        } else {
            same = this == paramObject;
        }
        // An identical reference returns true before any field is read.
        if (same) {
            counter += 83;
            sIndex = counter % 128;
            if (counter % 2 == 0) {
                int quotient = 8 / 0;
            }
            return true;
        }
        if (paramObject == null)
            return false;
        index += 25;
        sCounter = index % 128;
        if (index % 2 != 0) {
            ((GeofenceVisit) null).super$hashCode();
        }
        // Comparing runtime classes means an instance of a subclass never equals a plain
        // GeofenceVisit.
        if (getClass() != paramObject.getClass())
            return false;
        GeofenceVisit visit = (GeofenceVisit) paramObject;
        // Timestamps are checked before the place, so the place's equals runs only when both
        // timestamps match; mGeofencePlace must be non-null by then.
        if (this.mEnterTimestamp != visit.mEnterTimestamp) {
            sIndex = (sCounter + 87) % 128;
            return false;
        }
        if (this.mExitTimestamp != visit.mExitTimestamp) {
            sIndex = (sCounter + 105) % 128;
            return false;
        }
        return this.mGeofencePlace.equals(visit.mGeofencePlace);
    }

    @Override
    public int hashCode() {
        int i = sCounter + 73;
        sIndex = i % 128;
        int m = this.mGeofencePlace.hashCode();
        long l1 = this.mEnterTimestamp;
        long l2 = this.mExitTimestamp;
        // Combines the place hash with each timestamp folded to an int as Long.hashCode does (high
        // 32 bits XOR low 32 bits), using multiplier 31; a place hash of 1 with both timestamps 0
        // gives (1*31+0)*31+0 = 961. It uses the same three fields as equals, so equal visits hash
        // alike.
        int n = (m * 31 + (int)(l1 ^ l1 >>> 32)) * 31 + (int)(l2 ^ l2 >>> 32);
        int j = sIndex + 63;
        sCounter = j % 128;
        if (j % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return n;
    }

    @Override
    public String toString() {
        // Each boolean passed to decode comes from a platform utility call and only decides
        // whether decode reverses its output; the decoded pieces sit between the place and the two
        // timestamps, and the text ends with '}'.
        String string = decode(!URLUtil.isCookielessProxyUrl(null), "", new int[]{}).intern();
        GeofencePlace place = this.mGeofencePlace;
        String string2 = decode(Configuration.needNewResources(0, 0), "", new int[]{}).intern();
        long enter = this.mEnterTimestamp;
        String string3 = decode(URLUtil.isHttpsUrl("https://"), "", new int[]{}).intern();
        long exit = this.mExitTimestamp;
        String result = string + place + string2 + enter + string3 + exit + '}';
        int i = sIndex + 87;
        sCounter = i % 128;
        if (i % 2 != 0) {
            int quotient = 6 / 0;
        }
        return result;
    }

    // Decodes a string from sEncoded using the given offset, length, shift and rotation.
    private static String decode(boolean reverse, String data, int[] args) {
        // args must hold four ints: offset, length, shift and rotation. With data present, each
        // output char is twice the source char, plus one when the matching data byte is 1, minus
        // the previous output char. For example, source 3 with byte 1 and previous 0 gives 7, and
        // the next char builds on that 7. Then come a left rotation, an optional reversal and
        // subtraction of shift from every char.
        try {
            sIndex = (sCounter + 69) % 128;
            // ISO-8859-1 maps each char to exactly one byte, so decBytes lines up index by index
            // with ourData; it must be at least length long.
            byte[] decBytes = data != null ? data.getBytes("ISO-8859-1") : null;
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
                    int counter = sCounter;
                    sIndex = (counter + 17) % 128;
                    if (decBytes[j] == 1) {
                        counter += 97;
                        sIndex = counter % 128;
                        decoded[j] = (char) (((ourData[j] << 1) + 1) - prev);
                    } else {
                        decoded[j] = (char) ((ourData[j] << 1) - prev);
                    }
                    prev = decoded[j];
                }
            } else {
                decoded = ourData;
            }
            if (revert > 0) {
                char[] buff = new char[length];
                System.arraycopy(decoded, 0, buff, 0, length);
                // Together with the next copy this rotates left by revert: "abcd" with revert 1
                // becomes "bcda".
                System.arraycopy(buff, 0, decoded, length - revert, revert);
                System.arraycopy(buff, revert, decoded, 0, length - revert);
            }

            if (reverse) {
                char[] buff = new char[length];
                for (int i = 0; i < length; i++) {
                    buff[i] = decoded[length - i - 1];
                }
                decoded = buff;
            }
            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    decoded[i] -= args[2];
                }
            }
            return new String(decoded);
        } catch (Throwable t) {
            // Any Throwable, including a checked UnsupportedEncodingException, leaves decode
            // unchanged but undeclared.
            throw rethrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // T is erased, so the cast does nothing at runtime and t propagates as it is; the
        // RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) t;
    }

    /**
     * Gives access to Object's identity hash, bypassing the overridden hashCode.
     */
    private int super$hashCode() {
        return super.hashCode();
    }
}
