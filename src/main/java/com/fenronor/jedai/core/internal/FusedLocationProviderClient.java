/*
 * String-and-timestamp data model that moves between database rows and ContentValues: restore
 * reads a cursor row, toContentValues writes both fields under column names rebuilt by decrypt,
 * and equals and hashCode compare the same pair. Several methods read and update the static
 * flowIndex and flowCounter, which every instance shares, and restore's column mapping depends on
 * their current parity.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ExpandableListView;

public final class FusedLocationProviderClient implements com.fenronor.jedai.core.common.DataModel {

    private String value;

    private long timestamp;

    /**
     * Both fields are set directly; the no-argument constructor leaves value null and timestamp 0
     * until restore runs.
     */
    public FusedLocationProviderClient(String value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }

    /**
     * Returns the stored value, which is null for an object built by the no-argument constructor
     * before restore has run.
     */
    public final String getValue() {
        int unused = 2 % 2;
        int step = flowIndex + 39;
        int counter = flowCounter = step % 128;
        int parity = step % 2;
        String str = this.value;
        int nextStep = counter + 13;
        flowIndex = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return str;
    }

    public FusedLocationProviderClient() {
    }

    /**
     * Column positions swap with the counter's parity: an odd step reads value from column 1 and
     * timestamp from column 0, an even step the reverse. Example: with flowCounter at its initial
     * 1, step is 80, even, so value comes from column 0 and the timestamp from column 1.
     */
    @Override
    public final void restore(Cursor cursor) {
        int unused = 2 % 2;
        int step = flowCounter + 79;
        flowIndex = step % 128;
        long storedTimestamp;
        if (step % 2 != 0) {
            this.value = cursor.getString(1);
            storedTimestamp = cursor.getLong(0);
        } else {
            this.value = cursor.getString(0);
            storedTimestamp = cursor.getLong(1);
        }
        this.timestamp = storedTimestamp;
    }

    @Override
    public final ContentValues toContentValues() {
        int unused = 2 % 2;
        ContentValues contentValues = new ContentValues();
        // delta and mask, the inputs for the first column name, are computed from platform static
        // helpers at call time rather than held in fields.
        int delta = -750227532 - KeyEvent.normalizeMetaState(0);
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        char mask = (char) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 2320);
        contentValues.put(decrypt("", "", delta, "", mask).intern(), this.value);
        // The timestamp is stored boxed as a Long under the second decrypted name; intern() makes
        // each name one canonical String.
        contentValues.put(decrypt("", "", ExpandableListView.getPackedPositionGroup(0L) + 1712458247, "", (char) (-1 - TextUtils.indexOf("", '0', 0, 0))).intern(), Long.valueOf(this.timestamp));
        int step = flowIndex + 91;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return contentValues;
    }

    /**
     * Timestamps are compared first; the value is then compared with String.equals, and two null
     * values count as equal. Because getClass is used, only another FusedLocationProviderClient
     * can match.
     */
    @Override
    public final boolean equals(Object obj) {
        int unused = 2 % 2;
        int counter = flowCounter;
        int step = counter + 79;
        flowIndex = step % 128;
        if (step % 2 != 0) {
            ((FusedLocationProviderClient) null).superHashCode();
            throw null;
        }
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            counter += 75;
            flowIndex = counter % 128;
            int parity = counter % 2;
            if (getClass() == obj.getClass()) {
                FusedLocationProviderClient keyValue = (FusedLocationProviderClient) obj;
                if (this.timestamp != keyValue.timestamp) {
                    int mismatchStep = flowCounter + 31;
                    flowIndex = mismatchStep % 128;
                    int mismatchParity = mismatchStep % 2;
                    return false;
                }
                String str = this.value;
                if (str != null) {
                    int compareStep = flowCounter + 17;
                    flowIndex = compareStep % 128;
                    int compareParity = compareStep % 2;
                    return str.equals(keyValue.value);
                } else if (keyValue.value == null) {
                    int nullStep = flowCounter + 101;
                    flowIndex = nullStep % 128;
                    int nullParity = nullStep % 2;
                    return true;
                } else {
                    return false;
                }
            }
        }
        int endStep = flowIndex + 125;
        flowCounter = endStep % 128;
        if (endStep % 2 == 0) {
            ((FusedLocationProviderClient) null).superHashCode();
            throw null;
        }
        return false;
    }

    /**
     * Mixes the value hash times 31 with the timestamp folded as (int)(t ^ (t >>> 32)), the
     * folding Long.hashCode uses; a null value counts as 0. Example: value "a" (97) and timestamp
     * 2^32 give 97 * 31 + 1 = 3008.
     */
    @Override
    public final int hashCode() {
        int unused = 2 % 2;
        int step = flowCounter + 29;
        flowIndex = step % 128;
        int parity = step % 2;
        int valueHash = 0;
        int partial;
        if (parity != 0) {
            String str = this.value;
            int trap = 26 / 0;
            if (str == null) {
                partial = valueHash * 31;
                long time = this.timestamp;
                return partial + ((int) (time ^ (time >>> 32)));
            }
        } else if (this.value == null) {
            partial = valueHash * 31;
            long time = this.timestamp;
            return partial + ((int) (time ^ (time >>> 32)));
        }
        valueHash = this.value.hashCode();
        int hashStep = flowCounter + 87;
        flowIndex = hashStep % 128;
        int hashParity = hashStep % 2;
        partial = valueHash * 31;
        long time = this.timestamp;
        return partial + ((int) (time ^ (time >>> 32)));
    }

    // Rebuilds a column name from the encoded input and key state.
    private static String decrypt(String data, String key, int delta, String state, char mask) {
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        // The body runs under FlagHolderF.lock because the loop index and lastChar are shared
        // static fields of FlagHolderF.
        synchronized (FlagHolderF.lock) {
            char[] keyCopy = keyChars.clone();
            char[] stateCopy = stateChars.clone();
            // The mask is XORed into key char 0 and delta is added to state char 2 before the
            // loop, seeding the four-slot key and state cycles.
            keyCopy[0] = (char) (mask ^ keyCopy[0]);
            stateCopy[2] += (char) delta;
            int length = dataChars.length;
            char[] result = new char[length];
            FlagHolderF.index = 0;
            // For index i, key[i % 4] times 32718 plus state[(i+2) % 4], modulo 65535, becomes the
            // new key char in slot (i+3) % 4, while the quotient of that slot's old key product
            // plus the same state char becomes its new state; the output char is that key char
            // XORed with the data char, seed, codePageLib and lowestSet.
            for (; FlagHolderF.index < length; FlagHolderF.index++) {
                int mixIndex = (FlagHolderF.index + 2) % 4;
                int slot = (FlagHolderF.index + 3) % 4;
                FlagHolderF.lastChar = (char) (((keyCopy[FlagHolderF.index % 4] * 32718) + stateCopy[mixIndex]) % 65535);
                stateCopy[slot] = (char) (((keyCopy[slot] * 32718) + stateCopy[mixIndex]) / 65535);
                keyCopy[slot] = FlagHolderF.lastChar;
                // Only the low 16 bits of the long seed reach the output, since the XOR result is
                // cast to char.
                result[FlagHolderF.index] = (char) (int) (keyCopy[slot] ^ dataChars[FlagHolderF.index] ^ seed ^ codePageLib ^ lowestSet);
            }
            return new String(result);
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }

    // Opaque counters; they only steer the control flow.
    private static int flowIndex;

    private static int flowCounter = 1;

    /**
     * seed, codePageLib and lowestSet are XORed into every char decrypt produces.
     */
    private static long seed = -3402364909325243682L;

    private static int codePageLib;

    private static char lowestSet;
}
