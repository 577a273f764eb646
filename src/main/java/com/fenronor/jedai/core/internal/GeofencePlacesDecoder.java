/*
 * Foreground-state observer whose name comes from running an int array through a 16-round
 * Feistel-style block decoder keyed by keySchedule. The static counters flowState and flowCounter
 * are advanced by the state callback and by getName, and the parity of the sum in getName picks
 * which length decode is given. decode keeps its working values in BlockCipherState's static
 * fields, so it holds BlockCipherState.lock for the whole pass.
 */
package com.fenronor.jedai.core.internal;

import android.view.ViewConfiguration;

import com.fenronor.jedai.core.service.ForegroundServiceState;

final class GeofencePlacesDecoder implements ForegroundStateObserver {
    private static int flowState;
    private static int flowCounter = 1;
    private static int[] keySchedule = {};

    // Decodes an obfuscated string with a 16-round block cipher over pairs of ints.
    private static String decode(int[] encoded, int length) {
        String str;
        synchronized (BlockCipherState.lock) {
            char[] block = new char[4];
            // Each input int becomes two chars, so every pair of ints decodes to one four-char
            // block.
            char[] output = new char[(encoded.length << 1)];
            // prepareKeys works on this copy, which leaves keySchedule itself unchanged between
            // calls.
            int[] keys = (int[]) keySchedule.clone();
            BlockCipherState.index = 0;
            while (BlockCipherState.index < encoded.length) {
                // The high and low 16 bits of each int become separate chars and are then
                // recombined into the two 32-bit halves.
                block[0] = (char) (encoded[BlockCipherState.index] >> 16);
                block[1] = (char) encoded[BlockCipherState.index];
                block[2] = (char) (encoded[BlockCipherState.index + 1] >> 16);
                block[3] = (char) encoded[BlockCipherState.index + 1];
                BlockCipherState.left = (block[0] << 16) + block[1];
                BlockCipherState.right = (block[2] << 16) + block[3];
                BlockCipherState.prepareKeys(keys);
                // Each round XORs left with its round key, mixes it through feistel into right and
                // swaps the halves.
                for (int i2 = 0; i2 < 16; i2++) {
                    BlockCipherState.right = BlockCipherState.feistel(BlockCipherState.left ^= keys[i2]) ^ BlockCipherState.right;
                    int swap = BlockCipherState.left;
                    BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = swap;
                }
                // The swap after the last round is undone, then keys[16] and keys[17] whiten the
                // two halves.
                int swap = BlockCipherState.left;
                BlockCipherState.left = BlockCipherState.right;
                BlockCipherState.right = swap;
                BlockCipherState.right = swap ^ keys[16];
                BlockCipherState.left ^= keys[17];
                int left = BlockCipherState.left;
                int right = BlockCipherState.right;
                block[0] = (char) (BlockCipherState.left >>> 16);
                block[1] = (char) BlockCipherState.left;
                block[2] = (char) (BlockCipherState.right >>> 16);
                block[3] = (char) BlockCipherState.right;
                BlockCipherState.prepareKeys(keys);
                output[BlockCipherState.index << 1] = block[0];
                output[(BlockCipherState.index << 1) + 1] = block[1];
                output[(BlockCipherState.index << 1) + 2] = block[2];
                output[(BlockCipherState.index << 1) + 3] = block[3];
                BlockCipherState.index += 2;
            }
            // Only the first length chars are kept, so padding in the last block is dropped;
            // length may not exceed twice the array size.
            str = new String(output, 0, length);
        }
        return str;
    }

    @Override
    public final void onForegroundServiceState(ForegroundServiceState foregroundServiceState) {
        int i = 2 % 2;
        // With flowState 0 the sum is 109, so flowCounter becomes 109; the parity result is not
        // used.
        int i1 = flowState + 109;
        flowCounter = i1 % 128;
        int i2 = i1 % 2;
    }

    @Override
    public final String getName() {
        int i = 2 % 2;
        int i1 = flowCounter + 123;
        flowState = i1 % 128;
        int i2 = i1 % 2;
        int[] encoded = {};
        // An odd sum selects the first length expression; for example flowCounter 1 gives 124,
        // which is even, so the second is used.
        return (i2 != 0 ? decode(encoded, (ViewConfiguration.getFadingEdgeLength() - 86) * 98)
                : decode(encoded, (ViewConfiguration.getFadingEdgeLength() >> 16) + 20)).intern();
    }
}
