package com.fenronor.jedai.core.internal;

/**
 * Shared state holder used by the inline string decoders.
 */
public final class RunningSumCipherState {

    public static final Object lock = new Object();
    public static int position;
    public static int key;
    public static char current;
    public static char previous;
    public static int count;
}
