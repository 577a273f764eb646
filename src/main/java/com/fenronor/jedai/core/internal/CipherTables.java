/*
 * Holds an in-place int array reversal, a round function over CipherState.instance S-boxes, and
 * shared static fields.
 */
package com.fenronor.jedai.core.internal;

public final class CipherTables {

    /**
     * Reverses the array in place.
     */
    public static void reverse(int[] array) {
        for (int i = 0; i < array.length / 2; i++) {
            int x = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = x;
        }
    }

    public static int cipherA;
    public static int cipherB;
    public static int cipherC;
    public static final Object LOCK = new Object();
    public static final Object lock = LOCK;
    public static int index;
    public static int left;
    public static int right;
    /**
     * Splits x into bytes b3..b0, high to low, and computes ((S0[b3] + S1[b2]) ^ S2[b1]) + S3[b0]
     * with int wrap-around. x >>> 24 already lies in 0..255, so it needs no mask.
     */
    public static int transform(int x) {
        CipherState state = CipherState.instance;
        return (state.sBoxes[0][x >>> 24] + state.sBoxes[1][(x >>> 16) & 0x000000ff]
                ^ state.sBoxes[2][(x >>> 8) & 0x000000ff])
                + state.sBoxes[3][x & 0x000000ff];
    }
}
