/*
 * Stand-in for the QuickJS Android binding (com.hippo.quickjs.android), which no registry serves.
 * It keeps only the members this project calls and hands the work to Mozilla Rhino
 * (org.mozilla.javascript) in interpreted mode.
 */
package com.hippo.quickjs.android;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/** A JavaScript object. A missing property reads as undefined. */
public class JSObject extends JSValue {

    JSObject(JSContext context, Scriptable value) {
        super(context, value);
    }

    final Scriptable scriptable() {
        return (Scriptable) value;
    }

    public JSValue getProperty(String name) {
        return context.call(cx -> context.wrap(ScriptableObject.getProperty(scriptable(), name)));
    }

    public void setProperty(String name, JSValue property) {
        context.call(cx -> {
            ScriptableObject.putProperty(scriptable(), name, property.value);
            return null;
        });
    }
}
