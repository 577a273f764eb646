/*
 * Holds six strings in KEYS, built once at class load. Each is made by decoding embedded int
 * arrays and passing the result, with one shared decoded string, to OnFailureListener.getVersion.
 * The decoder runs a 16-round Feistel-style routine over 32-bit halves using the static key and
 * the scratch state in BlockCipherState, so initKey must run before any decode call.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.fenronor.jedai.common.contracts.LocationHistoryContract;

public final class LocationHistoryKeys extends LocationHistoryContract {
    /**
     * Key schedule that every decode call clones; it stays null until initKey runs.
     */
    private static int[] key;
    private static int counter = 1;

    static void initKey() {
        key = new int[]{};
    }

    public static final String[] KEYS;

    private static int counterMod;

    // Block decoder: two 32-bit halves per pair of ints, 16 Feistel rounds over a copy of the key.
    private static String decode(int[] encoded, int length) {
        // The loop index and both halves live in BlockCipherState, which other decoders share, so
        // the whole routine holds its lock to stop concurrent calls from overwriting each other.
        char[] block;
        String str;
        synchronized (BlockCipherState.LOCK) {
            block = new char[4];
            // Each int carries two 16-bit chars, so the output has twice as many chars as ints;
            // ints are read in pairs, so encoded.length must be even.
            char[] out = new char[(encoded.length << 1)];
            // The clone is what reaches mixKey, so the static key itself is never handed to it.
            int[] subkeys = (int[]) key.clone();
            BlockCipherState.index = 0;
            while (BlockCipherState.index < encoded.length) {
                block[0] = (char) (encoded[BlockCipherState.index] >> 16);
                block[1] = (char) encoded[BlockCipherState.index];
                block[2] = (char) (encoded[BlockCipherState.index + 1] >> 16);
                block[3] = (char) encoded[BlockCipherState.index + 1];
                BlockCipherState.left = (block[0] << 16) + block[1];
                BlockCipherState.right = (block[2] << 16) + block[3];
                BlockCipherState.mixKey(subkeys);
                int round = 0;
                while (round < 16) {
                    // One round: left is XORed with the round subkey, right is XORed with
                    // round(left), then the halves swap.
                    BlockCipherState.right = BlockCipherState.round(BlockCipherState.left ^= subkeys[round]) ^ BlockCipherState.right;
                    int swap = BlockCipherState.left;
                    BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = swap;
                    round++;
                }
                // Undoes the swap left by the sixteenth round before subkeys 16 and 17 are
                // applied.
                int tmp = BlockCipherState.left;
                BlockCipherState.left = BlockCipherState.right;
                BlockCipherState.right = tmp;
                BlockCipherState.right ^= subkeys[16];
                BlockCipherState.left ^= subkeys[17];
                round = BlockCipherState.left;
                tmp = BlockCipherState.right;
                block[0] = (char) (BlockCipherState.left >>> 16);
                block[1] = (char) BlockCipherState.left;
                block[2] = (char) (BlockCipherState.right >>> 16);
                block[3] = (char) BlockCipherState.right;
                BlockCipherState.mixKey(subkeys);
                // The int pair at index and index+1 fills chars 2*index through 2*index+3.
                out[BlockCipherState.index << 1] = block[0];
                out[(BlockCipherState.index << 1) + 1] = block[1];
                out[(BlockCipherState.index << 1) + 2] = block[2];
                out[(BlockCipherState.index << 1) + 3] = block[3];
                BlockCipherState.index += 2;
            }
            block = out;
            // Only the first length chars become the result.
            str = new String(block, 0, length);
        }
        return str;
    }

    static {
        // Must come first, because every decode call below clones key.
        initKey();
        // Decoded and interned once, then used as the first argument of every getVersion call
        // below.
        String intern = decode(new int[0], Color.alpha(0) + 8).intern();
        String[] strArr = new String[6];
        strArr[0] = OnFailureListener.getVersion(intern, decode(new int[0], 11 - TextUtils.indexOf("", '0', 0)).intern());
        strArr[1] = OnFailureListener.getVersion(intern, decode(new int[0], TextUtils.getTrimmedLength("") + 8).intern());
        strArr[2] = OnFailureListener.getVersion(intern, decode(new int[0], ImageFormat.getBitsPerPixel(0) + 9).intern());
        strArr[3] = OnFailureListener.getVersion(intern, decode(new int[0], 16 - TextUtils.lastIndexOf("", '0', 0)).intern());
        strArr[4] = OnFailureListener.getVersion(intern, decode(new int[0], (ViewConfiguration.getScrollDefaultDelay() >> 16) + 17).intern());
        strArr[5] = OnFailureListener.getVersion(intern, decode(new int[0], 21 - Drawable.resolveOpacity(0, 0)).intern());
        KEYS = strArr;
        // With counter at its initial 1, this is 122.
        counterMod = (counter + 121) % 128;
        if ((counter + 121) % 2 != 0) {
            int i = 3 / 0;
        }
    }
}
