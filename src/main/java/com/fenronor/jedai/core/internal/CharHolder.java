package com.fenronor.jedai.core.internal;

public final class CharHolder {

    public static char charA;
    public static char charB;
    public static int pos;
    public static byte byteA;
    public static int intA;
    public static final Object LOCK = new Object();
}
