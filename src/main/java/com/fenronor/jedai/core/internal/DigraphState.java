package com.fenronor.jedai.core.internal;

/**
 * Shared state holder used by the inline string decoders.
 */
public final class DigraphState {

    public static final Object lock = new Object();
    public static int index;
    public static char first;
    public static char second;
    public static int firstRow;
    public static int firstCol;
    public static int secondRow;
    public static int secondCol;
}
