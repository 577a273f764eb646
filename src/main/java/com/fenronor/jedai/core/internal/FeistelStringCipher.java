package com.fenronor.jedai.core.internal;

/**
 * Shared state holder used by the inline string decoders.
 */
public final class FeistelStringCipher {

    public static final Object lock = new Object();
    public static int index;
    public static int pos;
}
