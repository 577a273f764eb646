/*
 * Encrypts or decrypts one 64-bit block held as two ints, writing the output pair into result.
 */
package com.fenronor.jedai.core.internal;

/**
 * Runs Feistel rounds over a two-int block using the given subkeys and S-boxes.
 */
public final class IntCipher {

    public static void crypt(int x, int y, boolean forEncryption, int rounds, int[] subkeys, int[][] sBoxes, int[] result) {
        // Decryption runs the same rounds with the subkeys reversed in place; the second reverse
        // restores the caller's array before return.
        if (!forEncryption) {
            reverse(subkeys);
        }

        for (int i = 0; i < rounds; i++) {
            final int subkey = subkeys[i];
            final int xor = x ^ subkey;
            final int sum = (sBoxes[2][(xor >>> 8) & 0x000000ff]
                    ^ (sBoxes[0][xor >>> 24] + sBoxes[1][(xor >>> 16) & 0x000000ff]))
                    + sBoxes[3][xor & 0x000000ff];
            x = y ^ sum;
            y = xor;
        }

        // The last two subkeys are XORed onto the halves after the rounds, and result receives the
        // halves swapped, with y first.
        x ^= subkeys[subkeys.length - 2];
        y ^= subkeys[subkeys.length - 1];

        if (!forEncryption) {
            reverse(subkeys);
        }

        result[0] = y;
        result[1] = x;
    }

    private static void reverse(int[] array) {
        for (int i = 0; i < array.length / 2; i++) {
            int x = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = x;
        }
    }
}
