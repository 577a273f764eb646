/*
 * Public static scratch fields open to any code in the process; LOCK and lock name the same
 * object, so synchronizing on either uses one monitor.
 */
package com.fenronor.jedai.core.internal;

public final class CharHolder {

    public static char charA;
    public static char charB;
    public static int pos;
    public static byte byteA;
    public static int intA;
    public static final Object LOCK = new Object();
    public static final Object lock = LOCK;
    public static int index;
    public static int position;
    public static int key;
    public static char current;
    public static char previous;
    public static int count;
    public static int counter;
    public static int loop;
    public static int charCount;
}
