package com.fenronor.jedai.core.internal;

/**
 * Shared state holder used by the inline string decoders.
 */
public final class CipherState {

    public static final Object lock = new Object();
    public static int index;
    public static int i;
    public static int left;
    public static int right;
    public static char carry;
    public static CipherState instance;
    public int[][] sBoxes;
}
