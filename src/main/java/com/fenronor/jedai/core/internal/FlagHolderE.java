/*
 * Static int scratch fields and one monitor object aliased as LOCK and lock.
 */
package com.fenronor.jedai.core.internal;

public final class FlagHolderE {

    public static int pos;
    public static int value;
    public static final Object LOCK = new Object();
    public static final Object lock = LOCK;
    public static int length;
    public static int index;
}
