package com.fenronor.jedai.core.internal;

public final class FlagHolderH {

    public static final Object LOCK = new Object();
    public static int pos;
    public static int sizeA;
    public static int sizeB;
    public static int valueA;
    public static char charA;
    public static char charB;
    public static int indexA;
}
