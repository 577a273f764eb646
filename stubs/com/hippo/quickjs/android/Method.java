/*
 * Stand-in for the QuickJS Android binding (com.hippo.quickjs.android), which no registry serves.
 * It keeps only the members this project calls and hands the work to Mozilla Rhino
 * (org.mozilla.javascript) in interpreted mode.
 */
package com.hippo.quickjs.android;

import java.lang.reflect.Type;

/**
 * A Java method as {@link JSContext#createJSFunction} calls it: its parameter and return types
 * pick the TypeAdapters that convert the arguments and the result.
 */
public final class Method {
    final java.lang.reflect.Method javaMethod;
    final Type returnType;
    final Type[] parameterTypes;

    private Method(java.lang.reflect.Method javaMethod) {
        this.javaMethod = javaMethod;
        this.returnType = javaMethod.getReturnType();
        this.parameterTypes = javaMethod.getParameterTypes();
    }

    /** Throws IllegalArgumentException when method is not a method of type. */
    public static Method create(Class<?> type, java.lang.reflect.Method method) {
        if (!method.getDeclaringClass().isAssignableFrom(type)) {
            throw new IllegalArgumentException(method + " is not a method of " + type);
        }
        return new Method(method);
    }
}
