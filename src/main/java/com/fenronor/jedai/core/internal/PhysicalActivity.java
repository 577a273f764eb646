/*
 * Immutable record of one activity span: type, start and stop times in epoch milliseconds, and
 * total steps. The constructor derives the duration, and it pins a Calendar to the start time in a
 * time zone whose id comes from decode. The date getters read from that Calendar, while equals,
 * hashCode and toString use only the four constructor values.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.Calendar;
import java.util.TimeZone;

public final class PhysicalActivity {
    private static int decodeShift = 39;
    private final int type;
    private final long start;
    private final long stop;
    private final int totalSteps;
    /**
     * Set once to start, so the day, month and year getters always describe the start instant and
     * never the stop instant.
     */
    private final Calendar calendar;
    /**
     * stop minus start; this comes out negative if stop is earlier than start, and the constructor
     * does not check for that.
     */
    private final long duration;

    public PhysicalActivity(int type, long start, long stop, int totalSteps) {
        this.type = type;
        this.start = start;
        this.stop = stop;
        this.totalSteps = totalSteps;
        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // The zone id is produced by decode at construction time; intern lets repeated
        // constructions share one string instance.
        this.calendar = Calendar.getInstance(TimeZone.getTimeZone(decode("", KeyEvent.getDeadChar(0, 0) + 117,
                2 - TextUtils.indexOf("", '0'), false, Long.signum(actionKeyTimeout) + 2).intern()));
        this.calendar.setTimeInMillis(start);
        this.duration = stop - start;
    }

    public final int getType() {
        return this.type;
    }

    public final long getStart() {
        return this.start;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final int getDayOfMonth() {
        // Calendar field 5 is DAY_OF_MONTH, which runs from 1 to 31.
        return this.calendar.get(5);
    }

    public final int getMonth() {
        // Calendar field 2 is MONTH and starts at zero, so adding 1 makes it run from 1 to 12;
        // January comes back as 0 + 1 = 1.
        return this.calendar.get(2) + 1;
    }

    /**
     * Calendar field 1 is YEAR in the calendar's own zone.
     */
    public final int getYear() {
        return this.calendar.get(1);
    }

    // Undoes the shift, rotation and optional reversal applied to an encoded string constant.
    private static String decode(String encoded, int shift, int rotation, boolean reverse, int length) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (ShiftCipherState.lock) {
            // length sets the output size and must not be larger than the encoded input, or
            // reading source throws ArrayIndexOutOfBoundsException.
            char[] chars = new char[length];
            ShiftCipherState.index = 0;
            while (ShiftCipherState.index < length) {
                ShiftCipherState.current = source[ShiftCipherState.index];
                chars[ShiftCipherState.index] = (char) (ShiftCipherState.current + shift);
                // Net effect is adding shift minus decodeShift to each char, with char arithmetic
                // wrapping around in 16 bits.
                chars[ShiftCipherState.index] -= decodeShift;
                ShiftCipherState.index++;
            }
            if (rotation > 0) {
                ShiftCipherState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                // Rotates left by rotation: for length 5 and rotation 2, "abcde" becomes "cdeab",
                // because the first 2 chars move to the end and the remaining 3 move to the front.
                System.arraycopy(copy, 0, chars, length - ShiftCipherState.rotation, ShiftCipherState.rotation);
                System.arraycopy(copy, ShiftCipherState.rotation, chars, 0, length - ShiftCipherState.rotation);
            }
            // Reversal runs after the rotation, so the two steps are not interchangeable; for
            // example "cdeab" reversed becomes "baedc".
            if (reverse) {
                char[] reversed = new char[length];
                ShiftCipherState.index = 0;
                while (ShiftCipherState.index < length) {
                    reversed[ShiftCipherState.index] = chars[length - ShiftCipherState.index - 1];
                    ShiftCipherState.index++;
                }
                chars = reversed;
            }
            result = new String(chars);
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An instanceof check also makes a null argument return false.
        if (!(obj instanceof PhysicalActivity)) {
            return false;
        }
        PhysicalActivity obj2 = (PhysicalActivity) obj;
        // Only the four constructor values are compared; calendar and duration are derived from
        // them, so leaving them out does not change which objects count as equal.
        if (this.type != obj2.type) {
            return false;
        }
        if (this.start != obj2.start) {
            return false;
        }
        if (this.stop != obj2.stop) {
            return false;
        }
        if (this.totalSteps != obj2.totalSteps) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields as equals with the multiplier 31, so equal objects always
        // get equal hash codes.
        int result = this.type;
        int result2 = (result * 31) + Long.hashCode(this.start);
        int result3 = (result2 * 31) + Long.hashCode(this.stop);
        int result4 = (result3 * 31) + this.totalSteps;
        return result4;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The output lists the four stored constructor values but not the derived duration or any
        // calendar fields.
        StringBuilder sb2 = sb.append("PhysicalActivity(type=").append(this.type);
        StringBuilder sb3 = sb2.append(", start=").append(this.start).append(", stop=").append(this.stop);
        StringBuilder append = sb3.append(", totalSteps=").append(this.totalSteps).append(")");
        return append.toString();
    }
}
