/*
 * Stand-in for the QuickJS Android binding (com.hippo.quickjs.android), which no registry serves.
 * It keeps only the members this project calls and hands the work to Mozilla Rhino
 * (org.mozilla.javascript) in interpreted mode.
 */
package com.hippo.quickjs.android;

/** A JavaScript string. */
public final class JSString extends JSValue {

    JSString(JSContext context, String value) {
        super(context, value);
    }

    public String getString() {
        return (String) value;
    }
}
