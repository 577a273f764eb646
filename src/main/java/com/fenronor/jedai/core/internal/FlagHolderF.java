/*
 * Static char and int scratch fields; LOCK and lock refer to the same object, so synchronizing on
 * either name uses one monitor.
 */
package com.fenronor.jedai.core.internal;

public final class FlagHolderF {

    public static char ch;
    public static int pos;
    public static final Object LOCK = new Object();
    public static final Object lock = LOCK;
    public static int index;
    public static char tmp;
    public static char lastValue;
    public static char lastChar;
    public static char value;
    public static char last;
}
