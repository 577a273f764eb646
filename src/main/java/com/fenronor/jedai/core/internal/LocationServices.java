/*
 * Schedules a delayed call into a LocationResult and reports a fixed result at once. getSize1 logs
 * a decoded message, posts a Runnable to the given Handler that fires after 10 seconds, and
 * returns without waiting for it. When it runs, the Runnable logs another decoded message and
 * calls getVersion then setVersion on the shared LocationResult. Two string decoders rebuild log
 * text at runtime: a static one keyed by four chars that the static initializer sets, and one
 * inside the Runnable seeded by caller strings.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.fenronor.jedai.core.logger.JedAILogger;

public class LocationServices implements emptyLongList {
    /**
     * The four round keys used by descramble; they stay zero until initConstants runs.
     */
    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;
    // Counters that only drive checks which never fire.
    private static int guard2 = 1;
    static final JedAILogger logger;
    private static int guard1 = 0;
    private final Handler handler;
    final LocationResult locationResult;

    static void initConstants() {
        LocationServices.keyC = '\u1c49';
        LocationServices.keyA = '\u8dad';
        LocationServices.keyB = '\u9ace';
        LocationServices.keyD = '\udb35';
    }

    // Decodes an obfuscated string with a 16-round block routine over pairs of chars.
    private static String descramble(String str, int n) {
        // The loop index lives in the shared static field ji.getVersion, so the lock keeps
        // concurrent decoders from moving each other's position.
        synchronized (ji.PlaceV1$Manifest) {
            char[] array = (char[]) ((str != null) ? str.toCharArray() : str);
            final char[] array2 = new char[array.length];
            ji.getVersion = 0;
            final char[] array3 = new char[2];
            int next;
            int i;
            int n2;
            int n3;
            // Input is read two chars at a time, so an odd-length input makes array[ji.getVersion
            // + 1] throw ArrayIndexOutOfBoundsException on the last pair.
            while (ji.getVersion < array.length) {
                array3[0] = array[ji.getVersion];
                array3[1] = array[ji.getVersion + 1];
                // Each pair goes through 16 rounds; the round constant starts at 58224 and drops
                // by 40503 each round, and char casts wrap every mixed value to 16 bits.
                for (n2 = 58224, i = 0; i < 16; ++i, n2 -= 40503) {
                    final char c = array3[0];
                    final char c2 = (char) (array3[1] - ((c + n2) ^ ((c << 4) + LocationServices.keyB) ^ ((c >>> 5) + LocationServices.keyC)));
                    array3[1] = c2;
                    n3 = (c2 + n2) ^ ((c2 << 4) + LocationServices.keyD);
                    array3[0] = (char) (c - (((c2 >>> 5) + LocationServices.keyA) ^ n3));
                }
                array2[ji.getVersion] = array3[0];
                array2[ji.getVersion + 1] = array3[1];
                next = ji.getVersion;
                next += 2;
                ji.getVersion = next;
            }
            // Only the first n decoded chars are kept, so n must not exceed the input length.
            return new String(array2, 0, n);
        }
    }

    public LocationServices(final LocationResult locationResult, final Handler handler) {
        this.locationResult = locationResult;
        this.handler = handler;
    }

    @Override
    public final emptyLongList.Manifest getSize1() {
        final int n = 2 % 2;
        final JedAILogger logger = LocationServices.logger;
        logger.info(descramble("", 61 - View.resolveSize(0, 0)).intern());
        this.handler.postDelayed(new Runnable() {
            private long key = -2428945371753055641L;
            private int counter = 0;
            private int state = 1;
            private int salt1 = 0;
            private char salt2 = 0;

            @Override
            public void run() {
                final int n = 2 % 2;
                // The Runnable's state field is refreshed from counter as (counter + 101) % 128,
                // and counter itself never changes in this class.
                final int n2 = this.counter + 101;
                this.state = n2 % 128;
                final int n3 = n2 % 2;
                logger.info(descrambleWith("", (byte)KeyEvent.getModifierMetaStateMask() + 1, "", "", (char)TextUtils.getOffsetAfter("", 0)).intern());
                // getVersion is called before setVersion on the same shared LocationResult
                // instance on every run.
                locationResult.getVersion();
                locationResult.setVersion();
                final int n4 = this.counter + 41;
                this.state = n4 % 128;
                if (n4 % 2 == 0) {
                    throw null;
                }
            }

            // Decodes an obfuscated string with a keyed stream over the given seed strings.
            private String descrambleWith(final String s, int n, final String s2, final String s3, char c) {
                final char[] array = (char[])((s2 != null) ? s2.toCharArray() : s2);
                final char[] array2 = (char[])((s3 != null) ? s3.toCharArray() : s3);
                final char[] array3 = (char[])((s != null) ? s.toCharArray() : s);
                synchronized (iz.setVersion) {
                    // The seed arrays are cloned, so the per-call tweaks below and the keystream
                    // updates never alter the caller's arrays.
                    final char[] array4 = array2.clone();
                    final char[] array5 = array.clone();
                    array4[0] = (char)(array4[0] ^ c);
                    // Both seed strings need at least four chars, because the loop indexes
                    // positions 0 to 3 of each copy.
                    array5[2] = (char)(array5[2] + n);
                    n = array3.length;
                    final char[] array6 = new char[n];
                    iz.PlaceV1$Manifest = 0;
                    while (iz.PlaceV1$Manifest < n) {
                        final int n2 = (iz.PlaceV1$Manifest + 2) % 4;
                        final int n3 = (iz.PlaceV1$Manifest + 3) % 4;
                        // Next keystream value is (array4[i % 4] * 32718 + array5[(i + 2) % 4])
                        // mod 65535, with the quotient carried into array5 for later positions.
                        iz.getSize1 = (char) ((array4[iz.PlaceV1$Manifest % 4] * 32718 + array5[n2]) % 65535);
                        array5[n3] = (char) ((array4[n3] * 32718 + array5[n2]) / 65535);
                        array4[n3] = iz.getSize1;
                        // Each output char is the input char XORed with the new keystream value
                        // and the Runnable's key, salt1 and salt2 fields, truncated to 16 bits.
                        array6[iz.PlaceV1$Manifest] = (char) (int) (array4[n3] ^ array3[iz.PlaceV1$Manifest] ^ this.key ^ this.salt1 ^ this.salt2);
                        ++iz.PlaceV1$Manifest;
                    }
                    return new String(array6);
                }
            }
        }, 10000L);
        // Returned straight away; the posted Runnable's effects on locationResult happen about 10
        // seconds later, on the handler's thread.
        final emptyLongList.Manifest result = emptyLongList.Manifest.clearVersion;
        final int n2 = guard2 + 31;
        guard1 = n2 % 128;
        if (n2 % 2 != 0) {
            final int n3 = 3 / 0;
        }
        return result;
    }

    static {
        LocationServices.guard2 = 1;
        // Runs during class initialization, so the round keys are set before any instance exists
        // and before descramble can be called.
        initConstants();
        logger = JedAILogger.getLogger(LocationServices.class);
        final int n = guard1 + 77;
        guard2 = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
    }
}
