/*
 * Stand-in for the QuickJS Android binding (com.hippo.quickjs.android), which no registry serves.
 * It keeps only the members this project calls and hands the work to Mozilla Rhino
 * (org.mozilla.javascript) in interpreted mode.
 */
package com.hippo.quickjs.android;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

/** A JavaScript function. */
public final class JSFunction extends JSObject {

    JSFunction(JSContext context, Function value) {
        super(context, value);
    }

    /**
     * Calls the function with thisObject as `this` (the global object when it is not an object)
     * and returns its result. A script error is thrown as Rhino's RhinoException.
     */
    public JSValue invoke(JSValue thisObject, JSValue[] args) {
        return context.call(cx -> {
            Object[] jsArgs = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                jsArgs[i] = args[i].value;
            }
            Scriptable scope = context.scope();
            Scriptable thisScriptable = thisObject != null && thisObject.value instanceof Scriptable
                    ? (Scriptable) thisObject.value : scope;
            return context.wrap(((Function) value).call(cx, scope, thisScriptable, jsArgs));
        });
    }
}
