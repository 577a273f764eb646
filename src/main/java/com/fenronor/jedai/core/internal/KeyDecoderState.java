package com.fenronor.jedai.core.internal;

/**
 * Shared state holder used by the inline string decoders.
 */
public final class KeyDecoderState {

    public static final Object lock = new Object();
    public static int multiplier;
    public static int index;
}
