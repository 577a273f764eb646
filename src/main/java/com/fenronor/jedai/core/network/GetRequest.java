/*
 * A BaseRequest whose getMethod returns a fixed string rebuilt by decode from two ints on every
 * call. prepare only advances the shared counters.
 */
package com.fenronor.jedai.core.network;

import com.fenronor.jedai.core.internal.CipherTables;

public class GetRequest extends BaseRequest {

    /**
     * decode works on a clone of this table, so changes made to its key array never reach the
     * field.
     */
    private static int[] mixTable = {};

    /**
     * The counters advance each other modulo 128. From counterA 0 and counterB 1, getMethod sets
     * counterB to 43, then counterA to (43 + 113) % 128 = 28.
     */
    private static int counterB = 1;

    private static int counterA;

    public GetRequest() {

    }

    /**
     * Passes the payload straight to the BaseRequest constructor.
     */
    public GetRequest(String payload) {
        super(payload);
    }

    @Override
    public final String getMethod() {
        int two = 2;
        int zero = two % two;
        int step = counterA + 43;
        counterB = step % 128;
        int parity = step % two;
        // One block, two ints, yields four chars. The length argument is 3 while the thread id is
        // below 2^22, so three chars are kept.
        String method = decode(new int[] {
                1302421579, 1726280869
        }, 3 - (android.os.Process.myTid() >> 22)).intern();
        int nextStep = counterB + 113;
        counterA = nextStep % 128;
        int nextParity = nextStep % two;
        return method;
    }

    @Override
    public final void prepare() {
        int two = 2;
        int zero = two % two;
        int step = counterB + 83;
        counterA = step % 128;
        int parity = step % two;
    }

    // Decodes an obfuscated string from pairs of encrypted ints
    private static String decode(int[] data, int length) {
        // Each pair of ints forms two 32-bit halves. Each of the 16 rounds XORs left with
        // keys[round], mixes transform(left) into right, and swaps the halves. data must have even
        // length, and output holds two chars per int.
        char[] block = new char[4];
        char[] output = new char[data.length << 1];
        int[] keys = (int[]) mixTable.clone();
        // index, left and right are shared statics of CipherTables, so the whole decode runs under
        // its lock.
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

                // Swaps the halves back after the loop's final swap, before XORing in keys[16] and
                // keys[17].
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
                // Advances by two, one step for each int the block consumed.
                CipherTables.index++;
                CipherTables.index++;
            }
            // Keeps only the first `length` chars of the decoded output.
            return new String(output, 0, length);
        }
    }

}
