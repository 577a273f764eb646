/*
 * Stand-in for the QuickJS Android binding (com.hippo.quickjs.android), which no registry serves.
 * It keeps only the members this project calls and hands the work to Mozilla Rhino
 * (org.mozilla.javascript) in interpreted mode.
 */
package com.hippo.quickjs.android;

import java.lang.reflect.Type;

/**
 * Converts values of one Java type to and from JavaScript values. Adapters registered on
 * {@link QuickJS.Builder} are used where values cross between scripts and Java: arguments and
 * results of functions made by {@link JSContext#createJSFunction} and typed results of
 * {@link JSContext#evaluate(String, String, Class)}. Java null and JavaScript null or undefined
 * cross as null without reaching an adapter.
 */
public abstract class TypeAdapter<T> {

    public abstract JSValue toJSValue(Depot depot, Context context, T value);

    public abstract T fromJSValue(Depot depot, Context context, JSValue value);

    /** Finds the adapter for a Java type: a registered one first, then the built-in ones. */
    public interface Depot {
        <T> TypeAdapter<T> getAdapter(Type type);
    }

    /** Makes the JavaScript values an adapter hands back; the {@link JSContext} is one. */
    public interface Context {
        JSObject createJSObject();

        JSArray createJSArray();

        JSString createJSString(String value);

        JSNumber createJSNumber(int value);

        JSNumber createJSNumber(long value);

        JSNumber createJSNumber(double value);

        JSValue createJSNull();
    }
}
