package com.fenronor.jedai.core.internal;

public final class FlagHolderF {

    public static char ch;
    public static int pos;
    public static final Object LOCK = new Object();
}
