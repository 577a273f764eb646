package com.fenronor.jedai.core.internal;

public final class FlagHolderC {

    public static int index;
    public static int current;
    public static int pos;
    public static final Object LOCK = new Object();
}
