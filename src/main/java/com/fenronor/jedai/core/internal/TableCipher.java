package com.fenronor.jedai.core.internal;

/**
 * Shared state holder used by the inline string decoders.
 */
public final class TableCipher {

    public static final Object lock = new Object();
    public static int length;
    public static int index;
}
