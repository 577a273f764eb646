/*
 * Stand-in for the QuickJS Android binding (com.hippo.quickjs.android), which no registry serves.
 * It keeps only the members this project calls and hands the work to Mozilla Rhino
 * (org.mozilla.javascript) in interpreted mode.
 */
package com.hippo.quickjs.android;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import java.io.Closeable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;

/**
 * One global scope (Rhino's standard objects, without access to Java packages) in which scripts
 * run and values are made. Script errors are thrown as Rhino's RhinoException.
 */
public final class JSContext implements TypeAdapter.Context, Closeable {

    private final JSRuntime runtime;
    private final QuickJS quickJS;
    private volatile ScriptableObject scope;

    JSContext(JSRuntime runtime, QuickJS quickJS) {
        this.runtime = runtime;
        this.quickJS = quickJS;
        this.scope = runtime.call(Context::initSafeStandardObjects);
    }

    Scriptable scope() {
        ScriptableObject current = scope;
        if (current == null) {
            throw new IllegalStateException("The JSContext is closed");
        }
        return current;
    }

    <R> R call(ContextAction<R> action) {
        scope();
        return runtime.call(action);
    }

    public void evaluate(String script, String fileName) {
        call(cx -> cx.evaluateString(scope(), script, fileName, 1, null));
    }

    /** Evaluates the script and converts its result to type through the TypeAdapters. */
    @SuppressWarnings("unchecked")
    public <T> T evaluate(String script, String fileName, Class<T> type) {
        return call(cx -> (T) toJava(type, cx.evaluateString(scope(), script, fileName, 1, null)));
    }

    public JSObject getGlobalObject() {
        return new JSObject(this, scope());
    }

    @Override
    public JSObject createJSObject() {
        return call(cx -> new JSObject(this, cx.newObject(scope())));
    }

    /** A new object that keeps javaObject reachable for as long as the object lives. */
    public JSObject createJSObject(Object javaObject) {
        JSObject object = createJSObject();
        ((ScriptableObject) object.value).associateValue(JSObject.class, javaObject);
        return object;
    }

    @Override
    public JSArray createJSArray() {
        return call(cx -> new JSArray(this, (NativeArray) cx.newArray(scope(), 0)));
    }

    /**
     * A function that calls method on instance: each argument is converted to the method's
     * parameter type (missing ones as undefined) and the result back to JavaScript. An exception
     * from the method is thrown into the script.
     */
    public JSFunction createJSFunction(Object instance, Method method) {
        return call(cx -> {
            Scriptable currentScope = scope();
            BaseFunction function = new BaseFunction() {
                @Override
                public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                    Type[] parameterTypes = method.parameterTypes;
                    Object[] javaArgs = new Object[parameterTypes.length];
                    for (int i = 0; i < parameterTypes.length; i++) {
                        javaArgs[i] = toJava(parameterTypes[i], i < args.length ? args[i] : Undefined.instance);
                    }
                    Object result;
                    try {
                        result = method.javaMethod.invoke(instance, javaArgs);
                    } catch (InvocationTargetException e) {
                        throw Context.throwAsScriptRuntimeEx(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw Context.throwAsScriptRuntimeEx(e);
                    }
                    return toJSValue(method.returnType, result).value;
                }

                @Override
                public String getFunctionName() {
                    return method.javaMethod.getName();
                }
            };
            function.setParentScope(currentScope);
            function.setPrototype(ScriptableObject.getFunctionPrototype(currentScope));
            return new JSFunction(this, function);
        });
    }

    @Override
    public JSString createJSString(String value) {
        return new JSString(this, value);
    }

    @Override
    public JSNumber createJSNumber(int value) {
        return new JSNumber(this, value);
    }

    @Override
    public JSNumber createJSNumber(long value) {
        return new JSNumber(this, value);
    }

    public JSNumber createJSNumber(float value) {
        return new JSNumber(this, value);
    }

    @Override
    public JSNumber createJSNumber(double value) {
        return new JSNumber(this, value);
    }

    public JSValue createJSBoolean(boolean value) {
        return new JSValue(this, value);
    }

    @Override
    public JSValue createJSNull() {
        return new JSValue(this, null);
    }

    /** Wraps a Rhino value in the JSValue kind that matches it. */
    JSValue wrap(Object value) {
        if (value == Scriptable.NOT_FOUND || Undefined.isUndefined(value)) {
            return new JSValue(this, Undefined.instance);
        }
        if (value instanceof CharSequence) {
            return new JSString(this, value.toString());
        }
        if (value instanceof Number) {
            return new JSNumber(this, ((Number) value).doubleValue());
        }
        if (value instanceof NativeArray) {
            return new JSArray(this, (NativeArray) value);
        }
        if (value instanceof Function) {
            return new JSFunction(this, (Function) value);
        }
        if (value instanceof Scriptable) {
            return new JSObject(this, (Scriptable) value);
        }
        return new JSValue(this, value);
    }

    /** A Rhino value as a Java value of type; null and undefined give null unless type is primitive. */
    Object toJava(Type type, Object value) {
        boolean primitive = type instanceof Class && ((Class<?>) type).isPrimitive();
        if (!primitive && (value == null || Undefined.isUndefined(value))) {
            return null;
        }
        return quickJS.getAdapter(type).fromJSValue(quickJS, this, wrap(value));
    }

    /** A Java value of type as a JSValue; void gives undefined and null gives null. */
    JSValue toJSValue(Type type, Object value) {
        if (type == void.class || type == Void.class) {
            return new JSValue(this, Undefined.instance);
        }
        if (value == null) {
            return createJSNull();
        }
        return quickJS.getAdapter(type).toJSValue(quickJS, this, value);
    }

    @Override
    public void close() {
        scope = null;
    }
}
