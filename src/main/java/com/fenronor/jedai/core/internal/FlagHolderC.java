/*
 * Static loop state for AlarmServiceModule.decodeChars, which holds LOCK while writing index,
 * current and pos.
 */
package com.fenronor.jedai.core.internal;

public final class FlagHolderC {

    public static int index;
    public static char current;
    public static int pos;
    public static final Object LOCK = new Object();
    public static final Object lock = LOCK;
    public static int shift;
    public static int rotation;
}
