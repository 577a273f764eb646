/*
 * Static int fields plus one monitor object named both LOCK and lock.
 */
package com.fenronor.jedai.core.internal;

public final class FlagHolderB {

    public static int value;
    public static final Object LOCK = new Object();
    public static final Object lock = LOCK;
    public static int index;
    public static int position;
    public static int pos;
}
