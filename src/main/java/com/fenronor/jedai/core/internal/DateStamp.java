/*
 * Holds one instant as epoch milliseconds, plus two values derived from it. The first is an
 * integer date key whose decimal digits read year, month, day. The second is a long time stamp
 * that joins the last six digits of the date key with hour, minute and second digits. fromMillis
 * builds both values from a Calendar made by FenronorDateUtils, and fromDateKey rebuilds the start
 * of that day through calendarOf. equals and hashCode look only at millis and dateKey.
 */
package com.fenronor.jedai.core.internal;

import android.view.KeyEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

public final class DateStamp {

    private long millis;
    private int dateKey;
    /**
     * The field is boxed, but both factory methods set it, so getTimeStamp can unbox it without a
     * null check.
     */
    private Long timeStamp;

    public static DateStamp fromMillis(long millis) {
        DateStamp stamp = new DateStamp();
        stamp.millis = millis;
        stamp.dateKey = dateKeyOf(millis);
        stamp.timeStamp = timeStampOf(millis);
        int step = sequenceA + 95;
        sequenceB = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return stamp;
    }

    /**
     * millis becomes the start of the key's day, as calendarOf gives it. A mid-day stamp from
     * fromMillis and a stamp from fromDateKey for the same day therefore differ in millis and are
     * not equal.
     */
    public static DateStamp fromDateKey(int dateKey) {
        DateStamp stamp = new DateStamp();
        stamp.millis = calendarOf(dateKey).getTimeInMillis();
        stamp.dateKey = dateKey;
        stamp.timeStamp = timeStampOf(stamp.millis);
        int step = sequenceA + 17;
        sequenceB = step % 128;
        return stamp;
    }

    private DateStamp() {
    }

    public int getDateKey() {
        int step = sequenceA + 89;
        sequenceB = step % 128;
        int value = this.dateKey;
        if (step % 2 == 0) {
            int trap = 53 / 0;
        }
        return value;
    }

    public long getTimeStamp() {
        int step = sequenceB + 67;
        sequenceA = step % 128;
        long value = this.timeStamp.longValue();
        int next = sequenceA + 13;
        sequenceB = next % 128;
        if (next % 2 == 0) {
            ((DateStamp) null).baseHashCode();
            throw null;
        }
        return value;
    }

    public long getMillis() {
        int step = sequenceA + 47;
        int counter = sequenceB = step % 128;
        long value = this.millis;
        int next = counter + 73;
        sequenceA = next % 128;
        return value;
    }

    /**
     * The branch using y * 10000 packs decimal digits, so year Y, month 3, day 7 gives Y*10000 +
     * 307. Month and day get two digits each.
     */
    public static int toDateKey(int y, int m, int d) {
        int step = sequenceB + 97;
        sequenceA = step % 128;
        return step % 2 != 0 ? (y + 1734) * (m + 50) / d : y * 10000 + m * 100 + d;
    }

    private static int toDateKey(Calendar cal) {
        int step = sequenceB + 89;
        sequenceA = step % 128;
        // Calendar fields 1, 2 and 5 are YEAR, the zero-based MONTH and DAY_OF_MONTH. The +1 makes
        // months run from 1 to 12.
        int key = (cal.get(1) * 10000) + ((cal.get(2) + 1) * 100) + cal.get(5);
        int next = sequenceB + 25;
        sequenceA = next % 128;
        return key;
    }

    private static long toTimeStamp(Calendar cal) {
        int step = sequenceA + 91;
        sequenceB = step % 128;
        if (step % 2 == 0) {
            return ((toDateKey(cal) & 0xf4240L) ^ 0xf4240L) % clockPart(cal);
        }
        // Keeps the date key modulo 1000000 and shifts it six decimal places left, which leaves
        // room for six clock digits. For a key whose last six digits are 050307, read at 14:05:09,
        // the result is 50307140509.
        return ((toDateKey(cal)) % 1000000L) * 1000000L + clockPart(cal);
    }

    private static long clockPart(Calendar cal) {
        int step = sequenceB + 19;
        sequenceA = step % 128;
        long value;
        if (step % 2 != 0) {
            long mixed = cal.get(7) * 10000L - cal.get(81) / 100L;
            value = cal.get(9) ^ mixed;
        } else {
            // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND. So 14:05:09 gives 140000 +
            // 500 + 9 = 140509.
            long hourMinute = cal.get(11) * 10000L + cal.get(12) * 100L;
            value = cal.get(13) + hourMinute;
        }
        int next = sequenceB + 17;
        sequenceA = next % 128;
        return value;
    }

    private static int dateKeyOf(long millis) {
        int step = sequenceB + 63;
        sequenceA = step % 128;
        int parity = step % 2;
        // The time zone of the calendar from FenronorDateUtils.toCalendar decides which day an
        // instant falls on.
        int dateKey = toDateKey(com.fenronor.jedai.core.metrics.FenronorDateUtils.toCalendar(millis));
        if (parity != 0) {
            int trap = 41 / 0;
        }
        int next = sequenceB + 95;
        sequenceA = next % 128;
        return dateKey;
    }

    private static long timeStampOf(long millis) {
        int step = sequenceB + 41;
        sequenceA = step % 128;
        int parity = step % 2;
        Calendar calendar = com.fenronor.jedai.core.metrics.FenronorDateUtils.toCalendar(millis);
        if (parity != 0) {
            toTimeStamp(calendar);
            ((DateStamp) null).baseHashCode();
            throw null;
        }
        long timeStamp = toTimeStamp(calendar);
        int next = sequenceB + 31;
        sequenceA = next % 128;
        if (next % 2 != 0) {
            ((DateStamp) null).baseHashCode();
            throw null;
        }
        return timeStamp;
    }

    public static Calendar calendarOf(int dateKey) {
        int step = sequenceA + 51;
        sequenceB = step % 128;
        // Splits the key by decimal place. If the part after the year is 1231, the month is 1231 /
        // 100 = 12 and the day is 1231 - 1200 = 31.
        int year = dateKey / 10000;
        int monthDay = dateKey - year * 10000;
        int month = monthDay / 100;
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone(decode(new int[0], 3 - KeyEvent.normalizeMetaState(0)).intern()));
        // Calendar months are zero-based, hence month - 1. Hour, minute and second are set to
        // zero, which gives midnight.
        instance.set(year, month - 1, monthDay - month * 100, 0, 0, 0);
        // Field 14 is MILLISECOND. getInstance starts from the current time, so without this the
        // leftover milliseconds would leak into getTimeInMillis.
        instance.set(14, 0);
        int next = sequenceA + 37;
        sequenceB = next % 128;
        return instance;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            int step = sequenceB + 55;
            sequenceA = step % 128;
            return true;
        }
        if (obj != null) {
            int step = sequenceB + 31;
            sequenceA = step % 128;
            if (getClass() == obj.getClass()) {
                DateStamp dateStamp = (DateStamp) obj;
                // Equality rests on millis and dateKey only. In both factory methods timeStamp is
                // derived from millis.
                if (this.millis == dateStamp.millis && this.dateKey == dateStamp.dateKey) {
                    int next = sequenceB + 47;
                    sequenceA = next % 128;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int step = sequenceB + 87;
        sequenceA = step % 128;
        int hash;
        if (step % 2 != 0) {
            hash = Objects.hash(Long.valueOf(this.millis), Integer.valueOf(this.dateKey), null);
        } else {
            hash = Objects.hash(Integer.valueOf(this.dateKey), Long.valueOf(this.millis));
        }
        int next = sequenceA + 7;
        sequenceB = next % 128;
        return hash;
    }

    @Override
    public String toString() {
        String text = decode(new int[0], 22 - (byte) KeyEvent.getModifierMetaStateMask()).intern() + this.dateKey + decode(new int[0], 13 - View.combineMeasuredStates(0, 0)).intern() + this.millis + '}';
        int step = sequenceB + 71;
        sequenceA = step % 128;
        if (step % 2 != 0) {
            int trap = 83 / 0;
        }
        return text;
    }

    // Decodes an obfuscated string: each pair of ints is one 16-round block.
    private static String decode(int[] encoded, int length) {
        // CipherState.i, left and right are shared statics. The lock keeps two decodes from
        // overwriting each other's loop state.
        synchronized (CipherState.lock) {
            char[] block = new char[4];
            // Each pair of ints yields four chars, so output holds twice as many chars as there
            // are ints. Only the first length chars are returned.
            char[] output = new char[encoded.length << 1];
            // Working on a clone means that whatever expandKeys does to its array never reaches
            // roundKeys for the next call.
            int[] keys = DateStamp.roundKeys.clone();
            CipherState.i = 0;
            while (CipherState.i < encoded.length) {
                block[0] = (char) (encoded[CipherState.i] >> 16);
                block[1] = (char) encoded[CipherState.i];
                block[2] = (char) (encoded[CipherState.i + 1] >> 16);
                block[3] = (char) encoded[CipherState.i + 1];
                CipherState.left = (block[0] << 16) + block[1];
                CipherState.right = (block[2] << 16) + block[3];
                CipherState.expandKeys(keys);
                // Each of the sixteen rounds XORs a round key into the left half, folds mix of the
                // left half into the right half, then swaps the halves.
                for (int j = 0; j < 16; j++) {
                    CipherState.left ^= keys[j];
                    CipherState.right = CipherState.mix(CipherState.left) ^ CipherState.right;
                    int temp = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right = temp;
                }
                // This swap undoes the last round's swap before keys 16 and 17 are XORed into the
                // two halves.
                int temp = CipherState.left;
                CipherState.left = CipherState.right;
                CipherState.right = temp;
                CipherState.right = temp ^ keys[16];
                CipherState.left ^= keys[17];
                block[0] = (char) (CipherState.left >>> 16);
                block[1] = (char) CipherState.left;
                block[2] = (char) (CipherState.right >>> 16);
                block[3] = (char) CipherState.right;
                CipherState.expandKeys(keys);
                output[CipherState.i << 1] = block[0];
                output[(CipherState.i << 1) + 1] = block[1];
                output[(CipherState.i << 1) + 2] = block[2];
                output[(CipherState.i << 1) + 3] = block[3];
                CipherState.i += 2;
            }
            return new String(output, 0, length);
        }
    }

    /**
     * Returns Object's identity-based hash, bypassing the overridden hashCode.
     */
    private int baseHashCode() {
        return super.hashCode();
    }

    private static int[] roundKeys = {};
    // Counters stepped on each call; their parity picks between branches.
    private static int sequenceA = 0;
    private static int sequenceB = 1;
}
