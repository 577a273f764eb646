/*
 * Stand-in for the QuickJS Android binding (com.hippo.quickjs.android), which no registry serves.
 * It keeps only the members this project calls and hands the work to Mozilla Rhino
 * (org.mozilla.javascript) in interpreted mode.
 */
package com.hippo.quickjs.android;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptableObject;

/** A JavaScript array. */
public final class JSArray extends JSObject {

    JSArray(JSContext context, NativeArray value) {
        super(context, value);
    }

    public int getLength() {
        return context.call(cx -> (int) ((NativeArray) value).getLength());
    }

    public JSValue getProperty(int index) {
        return context.call(cx -> context.wrap(ScriptableObject.getProperty(scriptable(), index)));
    }

    public void setProperty(int index, JSValue property) {
        context.call(cx -> {
            ScriptableObject.putProperty(scriptable(), index, property.value);
            return null;
        });
    }
}
