/*
 * Keeps one java.util.logging Logger that is created during class initialization and returned by
 * getLogger. Its name is built by decrypt from the char table and key that initKeys sets.
 */
package com.fenronor.jedai.core.internal;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.logging.Logger;

public final class LoggerHolder {

    final private static Logger LOGGER;
    private static int counterA = 0;
    private static int counterB = 1;

    static {
        // Has to run before the decrypt call below, because decrypt reads key and encodedChars.
        initKeys();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        // The seed is 40216 plus the sign (-1, 0 or 1) of the packed position; intern() makes the
        // name share the canonical String instance.
        LOGGER = Logger.getLogger(decrypt((char) ((packedPositionForChild < 0L ? -1
                : packedPositionForChild == 0L ? 0 : 1) + 40216), (10 - View.getDefaultSize(0, 0)),
                (android.os.Process.myPid() >> 22)).intern());
        int i = counterA + 49;
        counterB = i % 128;
        int i2 = i % 2;
    }

    public static final Logger getLogger() {
        int i = 2 % 2;
        int current = counterB;
        int i2 = current + 27;
        counterA = i2 % 128;
        int i3 = i2 % 2;
        // Every caller receives the same Logger built in the static block.
        Logger logger = LOGGER;
        int i4 = current + 75;
        counterA = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 4 / 0;
        }
        return logger;
    }

    // Decodes an obfuscated string by XOR with the key.
    private static String decrypt(char seed, int length, int offset) {
        String str;
        // The loop index lives in the shared XorDecoderState rather than in a local, so the lock
        // keeps two threads from advancing it at the same time.
        synchronized (XorDecoderState.lock) {
            char[] chars = new char[length];
            XorDecoderState.index = 0;
            while (XorDecoderState.index < length) {
                // Each output char is the table entry at offset plus index, XORed with index times
                // key and with seed; the long result is cut down to 16 bits by the char cast.
                chars[XorDecoderState.index] = (char) (int) (encodedChars[XorDecoderState.index + offset] ^ XorDecoderState.index * key ^ seed);
                XorDecoderState.index++;
            }
            str = new String(chars);
        }
        return str;
    }

    private static long key;

    private static char[] encodedChars;

    /**
     * Sets the XOR key and the char table that decrypt reads.
     */
    static void initKeys() {
        key = -3306135880505740595L;
        encodedChars = new char[]{};
    }
}
