/*
 * Static scratch fields for pairs of chars and their row and column numbers, each starting at
 * zero, plus one monitor object.
 */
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
    /**
     * Aliases LOCK, so code locking on lock and code locking on LOCK exclude each other.
     */
    public static final Object lock = LOCK;
    public static int index;
    public static int first;
    public static int second;
    public static int row1;
    public static int col1;
    public static int row2;
    public static int col2;
    public static int firstRow;
    public static int firstColumn;
    public static int secondRow;
    public static int secondColumn;
    public static int rowA;
    public static int colA;
    public static int rowB;
    public static int colB;
    public static char firstChar;
    public static char secondChar;
}
