package com.fenronor.jedai.core.internal;

/**
 * Shared state holder used by the inline string decoders.
 */
public final class CipherState2 {

    public static final Object lock = new Object();
    public static int index;
    public static char current;
    public static char temp;
    public static char carry;
    public static char cipherChar;
    public static char last;
}
