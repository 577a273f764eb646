/*
 * Holds a Location with a timestamp and a real-or-fake kind kept by TimedEntry, and gives value
 * equality and hashing over the inherited fields plus the location. equals and hashCode both reach
 * the location through getLocation() and combine it with the superclass result, so a change to one
 * of them needs the matching change in the other. toString appends the location and a closing
 * brace to a prefix produced by decode, which maps each input element through a lookup table.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.location.Location;

public final class LocationHolder extends TimedEntry {

    private static int branchCounter;
    private static int charOffset = 294;
    private static int branchState = 1;
    private static boolean useChars = true;
    private static char[] decodeTable = {};
    private static boolean useBytes = true;

    /**
     * Set once in the constructor and never reassigned. No null check is made, so equals and
     * hashCode both handle a null location.
     */
    private final Location location;

    /**
     * @param location Location instance to hold
     */
    public LocationHolder(final long timestamp, final Location location,
                          final boolean fake) {
        // The boolean picks the kind: true stores EntryKind.FAKE, false stores EntryKind.REAL. The
        // timestamp is passed through unchanged.
        super(fake ? EntryKind.FAKE : EntryKind.REAL, timestamp);
        this.location = location;
    }

    public final Location getLocation() {
        int i = 2 % 2;
        int state = LocationHolder.branchState;
        int step = state + 1;
        branchCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        Location location = this.location;
        state += 115;
        branchCounter = state % 128;
        if (state % 2 != 0) {
            int invalid = 0 / 0;
        }
        return location;
    }

    @Override
    public final boolean equals(Object obj) {
        int i = 2 % 2;
        int step = branchState + 59;
        branchCounter = step % 128;
        if (step % 2 != 0) {
            int invalid = 97 / 0;
            if (this == obj) {
                return true;
            }
        } else if (this == obj) {
            return true;
        }
        // Requires the exact same runtime class, not just any TimedEntry, and the inherited kind
        // and timestamp must match before the locations are compared at all.
        if (obj != null && getClass() == obj.getClass()) {
            if (!super.equals(obj)) {
                int nextStep = branchState + 65;
                branchCounter = nextStep % 128;
                int parity = nextStep % 2;
                return false;
            }
            LocationHolder that = (LocationHolder) obj;
            // When this holder has a location, the result is whatever Location.equals gives for
            // the other holder's location.
            if (getLocation() != null) {
                int nextStep = branchCounter + 85;
                branchState = nextStep % 128;
                if (nextStep % 2 == 0) {
                    getLocation().equals(that.getLocation());
                    ((LocationHolder) null).baseHashCode();
                    throw null;
                }
                return getLocation().equals(that.getLocation());
            }
            // With no location here, the holders are equal only if the other one also has none, so
            // a null location never equals a non-null one.
            if (that.getLocation() == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = 2 % 2;
        int step = branchCounter + 89;
        branchState = step % 128;
        int parity = step % 2;
        // Multiplies the superclass hash by 31 before adding the location hash. For example, a
        // superclass hash of 7 with a null location gives 7 * 31 + 0 = 217.
        int result = super.hashCode() * 31;
        int locationHash;
        if (getLocation() != null) {
            int nextStep = branchState + 39;
            branchCounter = nextStep % 128;
            int nextParity = nextStep % 2;
            locationHash = getLocation().hashCode();
        } else {
            locationHash = 0;
        }
        // Plain int addition, so a large sum wraps around silently instead of failing.
        int combined = result + locationHash;
        int lastStep = branchState + 53;
        branchCounter = lastStep % 128;
        int lastParity = lastStep % 2;
        return combined;
    }

    @Override
    public final String toString() {
        int i = 2 % 2;
        StringBuilder sb = new StringBuilder();
        // The argument order matches decode's signature: null int array, empty byte source, null
        // char source, and an offset of zero from the transparent colour plus 127.
        sb.append(decode(null, "", null, Color.argb(0, 0, 0, 0) + 127).intern()).append(this.location);
        sb.append('}');
        String result = sb.toString();
        int step = branchCounter + 117;
        branchState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return result;
    }

    // Decodes an obfuscated string from bytes, chars or ints, reading the source in reverse.
    private static String decode(final int[] array, String string, String string2, int n) {
        // String.getBytes with a charset name declares the checked UnsupportedEncodingException,
        // so everything here is wrapped and any failure is rethrown unchanged through sneakyThrow.
        try {
            final char[] chars = (char[]) (string2 != null ? string2.toCharArray() : string2);
            final byte[] bytes = (byte[]) (string != null ? string.getBytes("ISO-8859-1") : string);
            String result;
            synchronized (FlagHolderE.lock) {
                final char[] table = decodeTable;
                final int offset = charOffset;
                // With both flags at their initial values, the byte branch runs and returns, and
                // the later branches are not reached.
                if (useBytes) {
                    final char[] output = new char[FlagHolderE.length = bytes.length];
                    FlagHolderE.index = 0;
                    while (FlagHolderE.index < FlagHolderE.length) {
                        // Reads the source from its last element to its first: output index i
                        // takes element length - 1 - i, adds n, looks that index up in the table,
                        // then subtracts charOffset.
                        output[FlagHolderE.index] = (char) (table[bytes[FlagHolderE.length - 1 - FlagHolderE.index] + n] - offset);
                        FlagHolderE.index++;
                    }
                    return new String(output);
                }
                if (useChars) {
                    final char[] output = new char[FlagHolderE.length = chars.length];
                    FlagHolderE.index = 0;
                    while (FlagHolderE.index < FlagHolderE.length) {
                        // Same reversed walk as the byte branch, but the offset n is subtracted
                        // from each char before the table lookup.
                        output[FlagHolderE.index] = (char) (table[chars[FlagHolderE.length - 1 - FlagHolderE.index] - n] - offset);
                        FlagHolderE.index++;
                    }
                    return new String(output);
                }
                final char[] output = new char[FlagHolderE.length = array.length];
                FlagHolderE.index = 0;
                while (FlagHolderE.index < FlagHolderE.length) {
                    output[FlagHolderE.index] = (char) (table[array[FlagHolderE.length - 1 - FlagHolderE.index] - n] - offset);
                    FlagHolderE.index++;
                }
                result = new String(output);
            }
            return result;
        } catch (Throwable thrown) {
            // The original Throwable leaves this method unwrapped; declaring the RuntimeException
            // return type lets the call site use throw.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast checks nothing and the throwable, checked or not,
        // propagates as it is.
        throw (T) thrown;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
