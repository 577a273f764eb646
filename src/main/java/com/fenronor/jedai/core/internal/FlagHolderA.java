/*
 * Static int scratch fields with one monitor reachable as both LOCK and lock.
 */
package com.fenronor.jedai.core.internal;

public final class FlagHolderA {

    public static int valueA;
    public static int valueB;
    public static final Object LOCK = new Object();
    public static final Object lock = LOCK;
    public static int index;
    public static int seed;
    public static int step;
    public static int key;
}
