package com.fenronor.jedai.core.internal;

public final class FlagHolderG {

    public static int value;
    public static final Object LOCK = new Object();
}
