/*
 * Holds tracking settings: a caller-supplied enabled flag, two flags fixed to true, and three
 * millisecond limits with fixed defaults. Each accessor also advances two static counters kept in
 * 0..127, shared by all instances. Some accessors take their result or branch from the counters'
 * parity rather than from fields alone. getScale maps a string to a scale factor by hash code plus
 * an equality check against strings built by decodeString. decodeString runs under a shared lock
 * and rethrows any failure unchecked.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

public final class TrackingConfig {
    /**
     * Subtracted from every table entry that decodeString looks up.
     */
    private static int charOffset = 176;
    private static int predicateState;
    private static int predicateCounter = 1;
    private static boolean useCharInput = true;
    private static char[] charTable = {};
    /**
     * decodeString checks this flag first, so while it is true the char and int-code paths are
     * never reached.
     */
    private static boolean useByteInput = true;
    private final boolean enabled;
    private final boolean trackingEnabled;
    private final boolean sendingEnabled;
    private long maxAgeMillis;
    private long minIntervalMillis;
    private long maxIntervalMillis;
    
    /**
     * 1500000 ms is 25 minutes. Both interval bounds default to 60000 ms, one minute, so minimum
     * and maximum start out equal.
     */
    public TrackingConfig(boolean enabled) {
        this.enabled = enabled;
        this.trackingEnabled = true;
        this.sendingEnabled = true;
        this.maxAgeMillis = 1500000L;
        this.minIntervalMillis = 60000L;
        this.maxIntervalMillis = 60000L;
    }
    
    public final boolean isSendingEnabled() {
        int zero = 2 % 2;
        // The result is the parity of predicateCounter + 107; sendingEnabled is not read. With a
        // counter of 1 the sum is 108, which is even, so the method returns true and
        // predicateState becomes 108.
        int next = predicateCounter + 107;
        predicateState = next % 128;
        return next % 2 == 0;
    }
    
    public final boolean isEnabled() {
        int zero = 2 % 2;
        // Takes one snapshot of predicateState. The later write uses that snapshot plus 21, not
        // the value just stored in predicateCounter.
        int state = TrackingConfig.predicateState;
        int next = state + 75;
        predicateCounter = next % 128;
        if (next % 2 == 0) {
            ((TrackingConfig) null).superHashCode();
            throw null;
        }
        boolean enabled = this.enabled;
        state += 21;
        predicateCounter = state % 128;
        int parity = state % 2;
        return enabled;
    }
    
    public final boolean isTrackingEnabled() {
        int zero = 2 % 2;
        // The result is the parity of predicateCounter + 3. A counter of 1 gives 4, so the method
        // returns true and predicateState becomes 4.
        int next = predicateCounter + 3;
        predicateState = next % 128;
        return next % 2 == 0;
    }
    
    public final long getMaxAgeMillis() {
        int zero = 2 % 2;
        // With a counter of 1, predicateState becomes 16 and predicateCounter then becomes 25.
        int next = predicateCounter + 15;
        int state = predicateState = next % 128;
        int parity = next % 2;
        long maxAgeMillis = this.maxAgeMillis;
        int after = state + 9;
        predicateCounter = after % 128;
        int afterParity = after % 2;
        return maxAgeMillis;
    }
    
    public final long getMinIntervalMillis() {
        int zero = 2 % 2;
        // Both sums use one snapshot, so the second write to predicateState wins. For a counter of
        // 1, it becomes 124 and then 24.
        int counter = TrackingConfig.predicateCounter;
        int next = counter + 123;
        predicateState = next % 128;
        int parity = next % 2;
        long minIntervalMillis = this.minIntervalMillis;
        int after = counter + 23;
        predicateState = after % 128;
        int afterParity = after % 2;
        return minIntervalMillis;
    }
    
    public final long getMaxIntervalMillis() {
        int zero = 2 % 2;
        // Only the parity of predicateState + 105 selects the branch; both branches read the same
        // field.
        int next = predicateState + 105;
        predicateCounter = next % 128;
        long maxIntervalMillis;
        if (next % 2 == 0) {
            maxIntervalMillis = this.maxIntervalMillis;
            int failure = 3 / 0;
        } else {
            maxIntervalMillis = this.maxIntervalMillis;
        }
        return maxIntervalMillis;
    }
    
    public static float getScale(String s) {
        int zero = 2 % 2;
        // A null s throws NullPointerException here. Three hash codes are recognised, and each is
        // confirmed with equals because different strings can share a hash.
        int hashCode = s.hashCode();
        int match = 0;
        if (hashCode != 102570) {
            if (hashCode == 97798435) {
                if (s.equals(decodeString(null, null, "", View.MeasureSpec.getSize(0) + 127)
                        .intern())) {
                    match = 2;
                } else {
                    match = -1;
                }
            } else if (hashCode != 1843485230 || !s.equals(decodeString(null, null,
                    "",
                    127 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern())) {
                match = -1;
            } else {
                // After a string match, the counter parity decides the outcome: an even sum sets
                // match to 1, while an odd sum leaves it at 0.
                int next = predicateState + 47;
                predicateCounter = next % 128;
                if (next % 2 == 0) {
                    match = 1;
                }
            }
        } else if (!s.equals(decodeString(null, null, "", 127 - (android.os.Process.myTid() >> 22))
                .intern())) {
            match = -1;
        } else {
            int next = predicateCounter + 41;
            predicateState = next % 128;
            if (next % 2 == 0) {
                match = 1;
            }
        }
        // match 1 and match 2 both return 7.0F, and match 0 returns 3.0F. match -1 throws
        // IllegalStateException; it is set for an unknown hash or a known hash whose string
        // differs.
        if (match != 0) {
            if (match != 1) {
                if (match != 2) {
                    throw new IllegalStateException(decodeString(null, null,
                            "",
                            TextUtils.lastIndexOf("", '0') + 128).intern());
                }
                return 7.0F;
            }
            return 7.0F;
        }
        return 3.0F;
    }
    
    // Reads the input backwards and maps each code through the character table.
    private static String decodeString(String charInput, int[] codes, String byteInput, int offset) {
        // Each path reads its input backwards. For a length of 3, out[0] comes from the last
        // element and out[2] from the first.
        try {
            byte[] bytes = (byte[]) (byteInput != null ? byteInput.getBytes("") : byteInput);
            char[] chars = (char[]) (charInput != null ? charInput.toCharArray() : charInput);
            String result;
            // TableDecoderState.length and index are static, so all three paths run under one
            // lock.
            synchronized (TableDecoderState.lock) {
                char[] table = TrackingConfig.charTable;
                int charOffset = TrackingConfig.charOffset;
                if (useByteInput) {
                    char[] out = new char[TableDecoderState.length = bytes.length];
                    TableDecoderState.index = 0;
                    while (TableDecoderState.index < TableDecoderState.length) {
                        // Byte codes are shifted up by offset before the table lookup, whereas the
                        // char and int-code paths shift down by offset.
                        out[TableDecoderState.index] = (char) (table[bytes[TableDecoderState.length - 1 - TableDecoderState.index] + offset]
                                - charOffset);
                        TableDecoderState.index++;
                    }
                    return new String(out);
                }
                if (useCharInput) {
                    char[] out = new char[TableDecoderState.length = chars.length];
                    TableDecoderState.index = 0;
                    while (TableDecoderState.index < TableDecoderState.length) {
                        out[TableDecoderState.index] = (char) (table[chars[TableDecoderState.length - 1 - TableDecoderState.index] - offset]
                                - charOffset);
                        TableDecoderState.index++;
                    }
                    return new String(out);
                }
                char[] out = new char[TableDecoderState.length = codes.length];
                TableDecoderState.index = 0;
                while (TableDecoderState.index < TableDecoderState.length) {
                    out[TableDecoderState.index] = (char) (table[codes[TableDecoderState.length - 1 - TableDecoderState.index] - offset] - charOffset);
                    TableDecoderState.index++;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * T is erased, so the cast is unchecked and the original throwable propagates as it is. The
     * RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * TrackingConfig extends no other class, so this returns Object's identity hash.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
