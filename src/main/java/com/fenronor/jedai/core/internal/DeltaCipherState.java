package com.fenronor.jedai.core.internal;

/**
 * Shared state holder used by the inline string decoders.
 */
public final class DeltaCipherState {

    public static final Object lock = new Object();
    public static int index;
    public static int mask;
    public static char current;
    public static char previous;
    public static int counter;
}
