/*
 * Three-string data model that moves between database rows and ContentValues: restore fills
 * location, stats and calculations from cursor columns 0 to 2, toContentValues writes them back
 * under column names rebuilt by decode, and equals and hashCode compare the same three fields with
 * null treated as a value. The static flowCounter and flowIndex fields are shared by every
 * instance and updated on each call, so these methods touch class-wide state.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;

public final class DeviceOrientationRequest implements com.fenronor.jedai.core.common.DataModel {

    // Opaque counters; they only steer the control flow.
    private static int flowCounter = 1;

    private static int flowIndex;

    /**
     * Character table that decode copies its slices from; shared by all calls and read under
     * FlagHolderB.lock.
     */
    private static char[] encodedChars = {};

    /**
     * Location, stats and calculations are the three persisted fields; each may be null, and
     * equals and hashCode handle null explicitly.
     */
    private String location;

    private String stats;

    private String calculations;

    /**
     * Sets all three fields directly; the no-argument constructor below leaves them null until
     * restore fills them from a cursor.
     */
    public DeviceOrientationRequest(String location, String stats, String calculations) {
        this.location = location;
        this.stats = stats;
        this.calculations = calculations;
    }

    public DeviceOrientationRequest() {
    }

    /**
     * Reads by position, so the query feeding this cursor must select location, stats and
     * calculations as its first three columns in that order.
     */
    @Override
    public final void restore(Cursor cursor) {
        int unused = 2 % 2;
        int step = flowCounter + 105;
        flowIndex = step % 128;
        int parity = step % 2;
        this.location = cursor.getString(0);
        this.stats = cursor.getString(1);
        this.calculations = cursor.getString(2);
        int nextStep = flowIndex + 7;
        flowCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((DeviceOrientationRequest) null).superHashCode();
            throw null;
        }
    }

    @Override
    public final ContentValues toContentValues() {
        int unused = 2 % 2;
        ContentValues contentValues = new ContentValues();
        // Keys are produced by decode and interned so each name is one canonical String instance;
        // values go in the same location, stats, calculations order that restore reads by index.
        contentValues.put(decode("", false, new int[0]).intern(), this.location);
        contentValues.put(decode("", true, new int[0]).intern(), this.stats);
        contentValues.put(decode("", true, new int[0]).intern(), this.calculations);
        int step = flowIndex + 115;
        flowCounter = step % 128;
        int parity = step % 2;
        return contentValues;
    }

    /**
     * Fields are compared in the order location, stats, calculations, stopping at the first
     * mismatch; two nulls count as equal. Example: ("a", null, "c") equals ("a", null, "c"), while
     * ("a", null, null) and ("a", "b", null) differ at stats.
     */
    @Override
    public final boolean equals(Object obj) {
        int unused = 2 % 2;
        int step = flowCounter + 23;
        flowIndex = step % 128;
        int parity = step % 2;
        if (this == obj) {
            return true;
        }
        // getClass rather than instanceof, so only another DeviceOrientationRequest can match.
        if (obj != null && getClass() == obj.getClass()) {
            DeviceOrientationRequest eventRequest = (DeviceOrientationRequest) obj;
            String location = this.location;
            if (location != null ? !location.equals(eventRequest.location) : eventRequest.location != null) {
                return false;
            }
            String stats = this.stats;
            if (stats != null) {
                if (!stats.equals(eventRequest.stats)) {
                    int mismatchStep = flowIndex + 67;
                    flowCounter = mismatchStep % 128;
                    int mismatchParity = mismatchStep % 2;
                    return false;
                }
            } else if (eventRequest.stats != null) {
                return false;
            }
            String calculations = this.calculations;
            if (calculations != null) {
                int compareStep = flowCounter + 31;
                flowIndex = compareStep % 128;
                int compareParity = compareStep % 2;
                boolean equals = calculations.equals(eventRequest.calculations);
                int resultStep = flowIndex + 19;
                flowCounter = resultStep % 128;
                if (resultStep % 2 == 0) {
                    int trap = 40 / 0;
                }
                return equals;
            }
            if (eventRequest.calculations == null) {
                int nullStep = flowCounter + 43;
                flowIndex = nullStep % 128;
                int nullParity = nullStep % 2;
                return true;
            }
        }
        return false;
    }

    /**
     * Combines the field hashes as ((location * 31) + stats) * 31 + calculations, using 0 for a
     * null field, so equal objects hash alike. Example: location "a" (hash 97) with the others
     * null gives 97 * 31 * 31 = 93217.
     */
    @Override
    public final int hashCode() {
        int unused = 2 % 2;
        int counter = flowIndex;
        int step = counter + 97;
        flowCounter = step % 128;
        int parity = step % 2;
        String location = this.location;
        int calculationsHash = 0;
        int locationHash;
        if (location != null) {
            counter += 37;
            flowCounter = counter % 128;
            if (counter % 2 == 0) {
                location.hashCode();
                ((DeviceOrientationRequest) null).superHashCode();
                throw null;
            }
            locationHash = location.hashCode();
        } else {
            locationHash = 0;
        }
        int partial = locationHash * 31;
        String stats = this.stats;
        int statsHash;
        if (stats != null) {
            int statsStep = flowIndex + 59;
            flowCounter = statsStep % 128;
            int statsParity = statsStep % 2;
            statsHash = stats.hashCode();
        } else {
            statsHash = 0;
        }
        int combined = (partial + statsHash) * 31;
        String calculations = this.calculations;
        if (calculations != null) {
            int calculationsStep = flowIndex + 69;
            flowCounter = calculationsStep % 128;
            if (calculationsStep % 2 == 0) {
                calculations.hashCode();
                throw null;
            }
            calculationsHash = calculations.hashCode();
        }
        return combined + calculationsHash;
    }

    // Rebuilds a column name from the encoded character table.
    private static String decode(String flags, boolean reverse, int[] params) {
        // Reads offset, length, shift and rotation from params[0..3] and copies that slice of
        // encodedChars before transforming it; the body runs under FlagHolderB.lock because the
        // loop counter FlagHolderB.index is a shared static field.
        try {
            byte[] flagBytes = flags != null ? flags.getBytes("") : null;
            String result;
            synchronized (FlagHolderB.lock) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = encodedChars;
                char[] chars = new char[length];
                System.arraycopy(source, offset, chars, 0, length);
                // With flag bytes present, each output char is twice the input char plus its flag
                // bit minus the previous output char, so every char depends on all earlier ones.
                if (flagBytes != null) {
                    char[] decoded = new char[length];
                    char previous = 0;
                    for (FlagHolderB.index = 0; FlagHolderB.index < length; FlagHolderB.index++) {
                        if (flagBytes[FlagHolderB.index] == 1) {
                            decoded[FlagHolderB.index] = (char) ((chars[FlagHolderB.index] << 1) + 1 - previous);
                        } else {
                            decoded[FlagHolderB.index] = (char) ((chars[FlagHolderB.index] << 1) - previous);
                        }
                        previous = decoded[FlagHolderB.index];
                    }
                    chars = decoded;
                }
                // Rotates left by rotation places, moving the first rotation chars to the end.
                // Example: "abcde" with rotation 2 becomes "cdeab".
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    for (FlagHolderB.index = 0; FlagHolderB.index < length; FlagHolderB.index++) {
                        reversed[FlagHolderB.index] = chars[length - FlagHolderB.index - 1];
                    }
                    chars = reversed;
                }
                // Subtracts params[2], the same value as shift, from every char; the char cast
                // wraps the result into 16 bits.
                if (shift > 0) {
                    for (FlagHolderB.index = 0; FlagHolderB.index < length; FlagHolderB.index++) {
                        chars[FlagHolderB.index] = (char) (chars[FlagHolderB.index] - params[2]);
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the original throwable is thrown as-is;
        // the RuntimeException return type lets callers write throw rethrow(t) to end a branch.
        throw (T) thrown;
    }

    /**
     * Exposes the identity-based Object.hashCode, bypassing the field-based override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
