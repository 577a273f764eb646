package com.fenronor.jedai.core.internal;

/**
 * Shared state holder used by the inline string decoders.
 */
public final class KeyedDecoderState {

    public static final Object lock = new Object();
    public static int key;
    public static int index;
}
