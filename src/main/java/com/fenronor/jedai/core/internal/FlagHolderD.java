/*
 * Two static ints and one monitor named LOCK and lock.
 */
package com.fenronor.jedai.core.internal;

public final class FlagHolderD {

    public static final Object LOCK = new Object();
    public static int value;
    public static final Object lock = LOCK;
    public static int index;
}
