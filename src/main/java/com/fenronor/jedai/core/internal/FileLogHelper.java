/*
 * Resolves the on-disk location of a named log file through the Android Context after logging the
 * requested name. The log message text is stored encoded and expanded at runtime by decrypt, whose
 * four char keys are set by initKeys during class initialization. That initialization completes
 * before any static method of the class can run, so the keys are in place before decrypt is
 * reached.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FileLogHelper {
    private static final JedAILogger LOG = JedAILogger.getLogger(FileLogHelper.class);

    @Inject
    public FileLogHelper() {
    }

    public static File getLogFile(Context context, String realLogFile) {
        int zero = 2 % 2;
        int next = seedOffset + 63;
        stateIndex = next % 128;
        int parity = next % 2;
        LOG.info(decrypt("", (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 24).intern(), realLogFile);
        // getFileStreamPath only builds a path inside the app's private files directory; it
        // neither creates nor opens the file.
        File fileStreamPath = context.getFileStreamPath(realLogFile);
        int after = seedOffset + 41;
        stateIndex = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return fileStreamPath;
    }

    // Decodes an embedded string with a 16-round TEA-style cipher, two chars per block.
    private static String decrypt(String encrypted, int length) {
        char[] chars = encrypted != null ? encrypted.toCharArray() : null;
        String result;
        // Locking is needed because the block cursor is the shared static CipherState.index rather
        // than a local, so concurrent calls would otherwise move each other's position.
        synchronized (CipherState.lock) {
            char[] decoded = new char[chars.length];
            CipherState.index = 0;
            char[] block = new char[2];
            while (CipherState.index < chars.length) {
                block[0] = chars[CipherState.index];
                block[1] = chars[CipherState.index + 1];
                int sum = 58224;
                // Each round reverses one encryption round, first updating the second char from
                // the first, then the first from the new second; the char casts keep every value
                // in 16 bits with wraparound.
                for (int round = 0; round < 16; round++) {
                    char high = block[1];
                    char low = block[0];
                    char newHigh = (char) (high - (low + sum ^ (low << 4) + keyA ^ (low >>> 5) + keyB));
                    block[1] = newHigh;
                    int mixed = newHigh + sum ^ (newHigh << 4) + keyC;
                    block[0] = (char) (low - ((newHigh >>> 5) + keyD ^ mixed));
                    sum -= 40503;
                }
                decoded[CipherState.index] = block[0];
                decoded[CipherState.index + 1] = block[1];
                CipherState.index += 2;
            }
            // Only the first length chars become the result, which drops any padding left in the
            // final two-char block.
            result = new String(decoded, 0, length);
        }
        return result;
    }

    static void initKeys() {
        keyB = 33012;
        keyD = 12853;
        keyA = 10222;
        keyC = 62635;
    }

    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;

    private static int stateIndex;
    private static int seedOffset;

    static {
        stateIndex = 1;
        initKeys();
        int i = seedOffset + 63;
        stateIndex = i % 128;
        if (i % 2 == 0) {
            int j = 87 / 0;
        }
    }
}
