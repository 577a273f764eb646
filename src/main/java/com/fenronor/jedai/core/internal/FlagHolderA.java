package com.fenronor.jedai.core.internal;

public final class FlagHolderA {

    public static int valueA;
    public static int valueB;
    public static final Object LOCK = new Object();
}
