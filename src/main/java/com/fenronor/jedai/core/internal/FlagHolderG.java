/*
 * Static int scratch fields with a single monitor object named both LOCK and lock.
 */
package com.fenronor.jedai.core.internal;

public final class FlagHolderG {

    public static int value;
    public static final Object LOCK = new Object();
    public static final Object lock = LOCK;
    public static int index;
    public static int i;
    public static int position;
}
