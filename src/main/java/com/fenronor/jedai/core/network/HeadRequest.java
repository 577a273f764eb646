/*
 * A BaseRequest whose getMethod rebuilds a fixed string from two ints with decode on each call and
 * interns it. The no-arg constructor is package-private, so only code in this package can create
 * one without a payload. prepare only updates the shared counters.
 */
package com.fenronor.jedai.core.network;

import android.text.TextUtils;

import com.fenronor.jedai.core.internal.CipherTables;

public class HeadRequest extends BaseRequest {

    /**
     * Each method advances the counters in turn and keeps them below 128. From counterB 1,
     * getMethod sets counterA to 8, then counterB to (8 + 117) % 128 = 125.
     */
    private static int counterB = 1;

    private static int counterA;

    /**
     * decode clones this table first, so changes to its key array stay local to a single call.
     */
    private static int[] mixTable = {};

    HeadRequest() {

    }

    public HeadRequest(String payload) {
        super(payload);
    }

    @Override
    public final String getMethod() {
        int two = 2;
        int zero = two % two;
        int step = counterB + 7;
        counterA = step % 128;
        int parity = step % two;
        // The two ints form one block of four chars. The second argument sets how many of them are
        // kept.
        String method = decode(new int[] {
                1337564366, 978801242
        }, 3 - TextUtils.lastIndexOf("", '0', 0)).intern();
        int nextStep = counterA + 117;
        counterB = nextStep % 128;
        int nextParity = nextStep % two;
        return method;
    }

    // Decodes an obfuscated string from pairs of encrypted ints
    private static String decode(int[] data, int length) {
        // For each pair of ints it splits the block into two 32-bit halves and runs 16 rounds that
        // XOR in a key, mix transform(left) into right and swap the halves. It then undoes the
        // final swap and XORs keys[16] and keys[17]. data needs an even length.
        char[] block = new char[4];
        char[] output = new char[data.length << 1];
        int[] keys = (int[]) mixTable.clone();
        // All decode calls share the CipherTables statics, so each one holds the lock for its
        // entire run.
        synchronized (CipherTables.lock) {
            CipherTables.index = 0;
            while (CipherTables.index < data.length) {
                block[0] = (char) (data[CipherTables.index] >> 16);
                block[1] = (char) data[CipherTables.index];
                block[2] = (char) (data[CipherTables.index + 1] >> 16);
                block[3] = (char) data[CipherTables.index + 1];
                CipherTables.left = (block[0] << 16) + block[1];
                CipherTables.right = (block[2] << 16) + block[3];
                CipherTables.reverse(keys);
                for (int round = 0; round < 16; round++) {
                    CipherTables.left ^= keys[round];
                    CipherTables.right ^= CipherTables.transform(CipherTables.left);
                    int swap = CipherTables.left;
                    CipherTables.left = CipherTables.right;
                    CipherTables.right = swap;
                }

                int leftHalf = CipherTables.left;
                CipherTables.left = CipherTables.right;
                CipherTables.right = leftHalf;
                CipherTables.right ^= keys[16];
                CipherTables.left ^= keys[17];
                leftHalf = CipherTables.left;
                int rightHalf = CipherTables.right;
                block[0] = (char) (CipherTables.left >>> 16);
                block[1] = (char) CipherTables.left;
                block[2] = (char) (CipherTables.right >>> 16);
                block[3] = (char) CipherTables.right;
                CipherTables.reverse(keys);
                output[CipherTables.index << 1] = block[0];
                output[(CipherTables.index << 1) + 1] = block[1];
                output[(CipherTables.index << 1) + 2] = block[2];
                output[(CipherTables.index << 1) + 3] = block[3];
                // Moves on by the two ints this block used. The output offset is index << 1, which
                // is four chars per block.
                CipherTables.index++;
                CipherTables.index++;
            }
            // Returns only the first `length` chars, and the rest are dropped.
            return new String(output, 0, length);
        }
    }

    @Override
    public final void prepare() {
        int two = 2;
        int zero = two % two;
        // Uses counterB to set counterA, so counterB at 125 gives step 224 and counterA 96.
        int step = counterB + 99;
        counterA = step % 128;
        if (step % two != 0) {
            throw null;
        }
    }

}
