/*
 * Stand-in for the QuickJS Android binding (com.hippo.quickjs.android), which no registry serves.
 * It keeps only the members this project calls and hands the work to Mozilla Rhino
 * (org.mozilla.javascript) in interpreted mode.
 */
package com.hippo.quickjs.android;

/**
 * A JavaScript value of one {@link JSContext}: it holds the Rhino value. Values that have no
 * subclass here (undefined, null, booleans) are plain JSValues.
 */
public class JSValue {
    final JSContext context;
    final Object value;

    JSValue(JSContext context, Object value) {
        this.context = context;
        this.value = value;
    }

    /** This value as the given kind, or null when it is not of that kind. */
    public final <T extends JSValue> T cast(Class<T> type) {
        return type.isInstance(this) ? type.cast(this) : null;
    }
}
