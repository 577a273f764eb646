package com.fenronor.jedai.core.internal;

/**
 * Shared state holder used by the inline string decoders.
 */
public final class BlockStringCipher {

    public static final Object lock = new Object();
    public static int index;
    public static int left;
    public static int right;
}
