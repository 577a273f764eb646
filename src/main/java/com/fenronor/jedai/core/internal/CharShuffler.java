/*
 * Reorders a char array by the bits of a long, sending chosen chars to the first four slots.
 */
package com.fenronor.jedai.core.internal;

public final class CharShuffler {

    public static final Object LOCK = new Object();
    public static int shuffleIndex;
    public static int offset;
    public static final Object lock = LOCK;
    public static int index;
    public static int position;
    public static int step;

    public static char[] shuffle(long v, char[] cs, int reverse) {
        final int length = cs.length;
        final char[] result = new char[length];

        int i = 0;
        int x = 4;

        for (int shuffleIndex = 0; shuffleIndex < cs.length; shuffleIndex++) {
            // Front slots take chars whose bit equals reverse until four are filled, and take any
            // char once the back slots are full. For example, six chars with v=1 and reverse=1
            // give c0,c3,c4,c5,c1,c2.
            if ((v >>> shuffleIndex & 1L) == reverse && i < 4 || x >= length) {
                result[i] = cs[shuffleIndex];
                i++;
            } else {
                result[x] = cs[shuffleIndex];
                x++;
            }
        }
        return result;
    }
}
