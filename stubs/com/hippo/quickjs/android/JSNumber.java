/*
 * Stand-in for the QuickJS Android binding (com.hippo.quickjs.android), which no registry serves.
 * It keeps only the members this project calls and hands the work to Mozilla Rhino
 * (org.mozilla.javascript) in interpreted mode.
 */
package com.hippo.quickjs.android;

/** A JavaScript number, held as a double as JavaScript does. */
public final class JSNumber extends JSValue {

    JSNumber(JSContext context, double value) {
        super(context, value);
    }

    public double getDouble() {
        return (Double) value;
    }

    /** Throws IllegalStateException when the number is not a whole number in int range. */
    public int getInt() {
        double number = getDouble();
        if (number != Math.rint(number) || number < Integer.MIN_VALUE || number > Integer.MAX_VALUE) {
            throw new IllegalStateException("Not an int: " + number);
        }
        return (int) number;
    }

    /** Throws IllegalStateException when the number is not a whole number in long range. */
    public long getLong() {
        double number = getDouble();
        if (number != Math.rint(number) || number < Long.MIN_VALUE || number > Long.MAX_VALUE) {
            throw new IllegalStateException("Not a long: " + number);
        }
        return (long) number;
    }
}
