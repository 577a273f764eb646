/*
 * Singleton holder of one string value that logValue replaces and logs through a shared
 * JedAILogger. The starting value and the log messages come from decode, a stream decoder whose
 * output also depends on the static masks set by initMasks. The static counters flowState and
 * flowCounter are stepped on each call, and their parity decides which branch runs. decode keeps
 * its loop index in StreamCipherState and so runs under StreamCipherState.lock.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocationRateDecoder {
    private static int flowCounter = 1;
    private static char maskChar;
    private static int maskInt;
    private static long maskLong;
    private static final com.fenronor.jedai.core.logger.JedAILogger log;
    private static int flowState;
    /**
     * This initialiser runs for each instance after the static block, so the masks are already in
     * place when decode is called here.
     */
    private String value = decode("",
            "", Color.red(0) - 19545448, "",
            (char) (23016 - (ViewConfiguration.getMaximumFlingVelocity() >> 16))).intern();

    static {
        // initMasks has to run before any decode call, and the field initialiser depends on that
        // order.
        initMasks();
        log = com.fenronor.jedai.core.logger.JedAILogger.getLogger(LocationRateDecoder.class);
        int i = flowCounter + 119;
        flowState = i % 128;
        int i1 = i % 2;
    }

    @Inject
    public LocationRateDecoder() {
    }

    /**
     * Both branches store str before logging it and differ only in how the message and its
     * arguments are built.
     */
    public final void logValue(String str) {
        int i = 2 % 2;
        int i1 = flowCounter + 35;
        flowState = i1 % 128;
        if (i1 % 2 != 0) {
            this.value = str;
            com.fenronor.jedai.core.logger.JedAILogger logger = log;
            String message = decode("",
                    "", 0 - TextUtils.indexOf("", '\u0012'), "", (char) Color.blue(1))
                    .intern();
            Object[] args = new Object[0];
            args[1] = this.value;
            logger.info(message, args);
        } else {
            this.value = str;
            log.info(decode("",
                    "", TextUtils.indexOf("", '0') + 1, "", (char) Color.blue(0))
                    .intern(), this.value);
        }
    }

    public final String getValue() {
        int i = 2 % 2;
        int i1 = flowState + 69;
        // The chained assignment stores the remainder in flowCounter and keeps it in i2 for the
        // next step.
        int i2 = flowCounter = i1 % 128;
        int i3 = i1 % 2;
        String current = this.value;
        int i4 = i2 + 25;
        flowState = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return current;
    }

    // Decodes an obfuscated string with a keyed stream cipher combined with the static masks.
    private static String decode(String data, String seed, int offset, String key, char firstMask) {
        // A null string passes through as a null array rather than being turned into an empty one.
        char[] keyChars = (char[]) (key != null ? key.toCharArray() : key);
        char[] seedChars = (char[]) (seed != null ? seed.toCharArray() : seed);
        char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
        String result;
        synchronized (StreamCipherState.lock) {
            // state and keyState are overwritten as the loop runs; the indices reach 3, so seed
            // needs four chars and key needs at least three whenever data is not empty.
            char[] state = (char[]) seedChars.clone();
            char[] keyState = (char[]) keyChars.clone();
            // firstMask changes the first state char and offset is added to keyState[2], so the
            // same data decodes differently for each pair.
            state[0] = (char) (firstMask ^ state[0]);
            keyState[2] += (char) offset;
            int length = dataChars.length;
            char[] output = new char[length];
            StreamCipherState.index = 0;
            while (StreamCipherState.index < length) {
                int i1 = (StreamCipherState.index + 2) % 4;
                int i2 = (StreamCipherState.index + 3) % 4;
                // At index 0, i1 is 2 and i2 is 3: state[0] and keyState[2] produce the new
                // state[3], and keyState[3] receives the carry from the division.
                StreamCipherState.carry = (char) ((state[StreamCipherState.index % 4] * 32718 + keyState[i1]) % 65535);
                keyState[i2] = (char) ((state[i2] * 32718 + keyState[i1]) / 65535);
                state[i2] = StreamCipherState.carry;
                int i3 = StreamCipherState.index;
                char c1 = dataChars[StreamCipherState.index];
                // The long mask makes the XOR work in long arithmetic, and the cast keeps only the
                // low 16 bits.
                output[i3] = (char) (int) (state[i2] ^ c1 ^ maskLong ^ maskInt ^ maskChar);
                StreamCipherState.index++;
            }
            result = new String(output);
        }
        return result;
    }

    /**
     * Called once from the static block to set the three masks that every decode call mixes in.
     */
    static void initMasks() {
        maskInt = -18215645;
        maskChar = '\0';
        maskLong = 0L;
    }
}
