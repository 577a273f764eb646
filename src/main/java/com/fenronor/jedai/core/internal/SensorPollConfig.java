/*
 * Holds immutable sensor-poll settings on top of BaseConfig: a maximum count, an active flag and
 * an expiry in milliseconds. BaseConfig receives ConfigType.SENSOR_POLL and the loop-detection
 * cache time. Every accessor, as well as equals, hashCode and toString, also advances two static
 * counters, predicateState and predicateCounter, each kept in 0..127 by modulo 128. These counters
 * are shared by all instances and threads, so the branches they drive depend on the order of
 * earlier calls anywhere. toString builds its labels through decrypt, which runs under a shared
 * lock.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.drawable.Drawable;
import android.view.ViewConfiguration;

public final class SensorPollConfig extends BaseConfig {
    /**
     * Four 16-bit round keys read by decrypt. teaKey2 and teaKey3 enter the right-half step, while
     * teaKey0 and teaKey1 enter the left-half step.
     */
    private static char teaKey0 = '\u4900';
    private static int predicateCounter = 1;
    private static char teaKey1 = '\u4b10';
    private static char teaKey3 = '\u0a22';
    private static char teaKey2 = '\u6c96';
    /**
     * Defaults to 0, while predicateCounter starts at 1.
     */
    private static int predicateState;

    private final int maxCount;
    private final boolean active;
    private final long expiryMillis;
    
    public SensorPollConfig(long loopDetectionCacheTime, int maxCount, boolean active, long expiryMillis) {
        // The type tag is fixed here; callers choose only the cache time.
        super(ConfigType.SENSOR_POLL, loopDetectionCacheTime);
        this.maxCount = maxCount;
        this.active = active;
        this.expiryMillis = expiryMillis;
    }
    
    public final int getMaxCount() {
        int zero = 2 % 2;
        // With predicateState at 0, next is 83, which is odd, so the branch is skipped.
        // predicateCounter becomes 83, and predicateState then becomes (83 + 11) % 128 = 94.
        int next = predicateState + 83;
        int state = next % 128;
        predicateCounter = state;
        if (next % 2 == 0) {
            ((SensorPollConfig) null).superHashCode();
            throw null;
        }
        int maxCount = this.maxCount;
        state += 11;
        predicateState = state % 128;
        int parity = state % 2;
        return maxCount;
    }
    
    public final boolean isActive() {
        int zero = 2 % 2;
        // With predicateCounter at 1, next is 118, so predicateState becomes 118. predicateCounter
        // then becomes (118 + 33) % 128 = 23.
        int next = predicateCounter + 117;
        int state = predicateState = next % 128;
        int parity = next % 2;
        boolean active = this.active;
        int after = state + 33;
        predicateCounter = after % 128;
        int afterParity = after % 2;
        return active;
    }
    
    public final long getExpiryMillis() {
        int zero = 2 % 2;
        // Both sums start from the same snapshot of predicateCounter, so the second write to
        // predicateState replaces the first. For a counter of 1, predicateState becomes 120 and
        // then 124.
        int counter = SensorPollConfig.predicateCounter;
        int next = counter + 119;
        predicateState = next % 128;
        if (next % 2 != 0) {
            ((SensorPollConfig) null).superHashCode();
            throw null;
        }
        long expiryMillis = this.expiryMillis;
        counter += 123;
        predicateState = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return expiryMillis;
    }
    
    @Override
    public final boolean equals(Object o) {
        int zero = 2 % 2;
        // Identity is checked before class, superclass or field comparisons.
        if (this == o) {
            int next = predicateCounter + 39;
            predicateState = next % 128;
            int parity = next % 2;
            return true;
        }
        // Compares exact runtime classes rather than using instanceof.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) {
            int next = predicateCounter + 17;
            predicateState = next % 128;
            int parity = next % 2;
            return false;
        }

        // Fields are read through the accessors, so every comparison also advances the shared
        // counters on both objects.
        SensorPollConfig that = (SensorPollConfig) o;
        
        if (getMaxCount() != that.getMaxCount()) {
            int next = predicateState + 91;
            predicateCounter = next % 128;
            return next % 2 == 0;
        }
        if (isActive() != that.isActive()) return false;
        return getExpiryMillis() == that.getExpiryMillis();
    }
    
    @Override
    public final int hashCode() {
        int zero = 2 % 2;
        // Uses the usual multiply-by-31 accumulation, starting from BaseConfig's hash and adding
        // maxCount, active and expiryMillis in that order.
        int result = super.hashCode();
        result = 31 * result + getMaxCount();
        int activeBit;
        if (isActive()) {
            int next = predicateState + 91;
            predicateCounter = next % 128;
            int parity = next % 2;
            activeBit = 1;
        } else {
            activeBit = 0;
        }
        result = 31 * result + activeBit;
        // Folds the 64-bit expiry into 32 bits by XOR-ing its two halves. For example, 0x100000002
        // XOR 0x1 truncates to 3.
        result = 31 * result + (int) (getExpiryMillis() ^ (getExpiryMillis() >>> 32));
        int after = predicateCounter + 47;
        predicateState = after % 128;
        int afterParity = after % 2;
        return result;
    }
    
    @Override
    public final String toString() {
        int zero = 2 % 2;
        // Values are appended straight from the fields rather than through the accessors. The
        // counters therefore move only in the final step.
        String s = new StringBuilder()
                .append(decrypt("",
                32 - Drawable.resolveOpacity(0, 0)).intern()).append(maxCount)
                .append(decrypt("",
                11 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern()).append(active)
                .append(decrypt("",
                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 24).intern()).append(expiryMillis).append('}')
                .toString();
        int next = predicateState + 121;
        predicateCounter = next % 128;
        int parity = next % 2;
        return s;
    }

    // Decrypts two-char blocks with a 16-round TEA-like cipher and keeps the first "length" chars.
    private static String decrypt(String s, int length) {
        char[] input = (char[]) (s != null ? s.toCharArray() : s);
        String result;
        // TeaDecoderState.index is static, so the whole loop holds its lock; without it,
        // concurrent calls would share and corrupt the same index.
        synchronized (TeaDecoderState.lock) {
            char[] output = new char[input.length];
            TeaDecoderState.index = 0;
            char[] block = new char[2];
            // Consumes two chars per block, so the input length must be even or the second read
            // runs past the end.
            while (TeaDecoderState.index < input.length) {
                block[0] = input[TeaDecoderState.index];
                block[1] = input[TeaDecoderState.index + 1];
                // The round constant starts at 58224 and drops by 40503 each round in int
                // arithmetic; only the char casts truncate to 16 bits.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char right = block[1];
                    char left = block[0];
                    // Each round updates the right half first from the left half, then updates the
                    // left half from the new right half.
                    char newRight = (char) (right - (left + sum ^ (left << 4) + teaKey2 ^ (left >>> 5) + teaKey3));
                    block[1] = newRight;
                    int mixed = newRight + sum ^ (newRight << 4) + teaKey0;
                    block[0] = (char) (left - ((newRight >>> 5) + teaKey1 ^ mixed));
                    sum -= 40503;
                }
                output[TeaDecoderState.index] = block[0];
                output[TeaDecoderState.index + 1] = block[1];
                TeaDecoderState.index += 2;
            }
            // length must not exceed the input length, or the String constructor throws
            // IndexOutOfBoundsException.
            result = new String(output, 0, length);
        }
        return result;
    }

    /**
     * Calls BaseConfig's hashCode directly, bypassing this class's override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
