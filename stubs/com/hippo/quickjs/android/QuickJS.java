/*
 * Stand-in for the QuickJS Android binding (com.hippo.quickjs.android), which no registry serves.
 * It keeps only the members this project calls and hands the work to Mozilla Rhino
 * (org.mozilla.javascript) in interpreted mode.
 */
package com.hippo.quickjs.android;

import org.mozilla.javascript.ScriptRuntime;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry point: holds the TypeAdapters and makes runtimes. Besides the registered adapters it
 * converts String, boolean, int, long, float, double (and their boxes) and arrays of any
 * convertible type, with JavaScript's own conversions (ToString, ToNumber, ToBoolean).
 */
public final class QuickJS implements TypeAdapter.Depot {

    private static final Map<Type, TypeAdapter<?>> BUILT_IN_ADAPTERS = new HashMap<>();

    static {
        TypeAdapter<String> string = new TypeAdapter<String>() {
            @Override
            public JSValue toJSValue(Depot depot, TypeAdapter.Context context, String value) {
                return context.createJSString(value);
            }

            @Override
            public String fromJSValue(Depot depot, TypeAdapter.Context context, JSValue value) {
                return ScriptRuntime.toString(value.value);
            }
        };
        TypeAdapter<Boolean> bool = new TypeAdapter<Boolean>() {
            @Override
            public JSValue toJSValue(Depot depot, TypeAdapter.Context context, Boolean value) {
                return ((JSContext) context).createJSBoolean(value);
            }

            @Override
            public Boolean fromJSValue(Depot depot, TypeAdapter.Context context, JSValue value) {
                return ScriptRuntime.toBoolean(value.value);
            }
        };
        TypeAdapter<Integer> integer = new TypeAdapter<Integer>() {
            @Override
            public JSValue toJSValue(Depot depot, TypeAdapter.Context context, Integer value) {
                return context.createJSNumber(value.intValue());
            }

            @Override
            public Integer fromJSValue(Depot depot, TypeAdapter.Context context, JSValue value) {
                return (int) ScriptRuntime.toNumber(value.value);
            }
        };
        TypeAdapter<Long> longAdapter = new TypeAdapter<Long>() {
            @Override
            public JSValue toJSValue(Depot depot, TypeAdapter.Context context, Long value) {
                return context.createJSNumber(value.longValue());
            }

            @Override
            public Long fromJSValue(Depot depot, TypeAdapter.Context context, JSValue value) {
                return (long) ScriptRuntime.toNumber(value.value);
            }
        };
        TypeAdapter<Float> floatAdapter = new TypeAdapter<Float>() {
            @Override
            public JSValue toJSValue(Depot depot, TypeAdapter.Context context, Float value) {
                return context.createJSNumber(value.doubleValue());
            }

            @Override
            public Float fromJSValue(Depot depot, TypeAdapter.Context context, JSValue value) {
                return (float) ScriptRuntime.toNumber(value.value);
            }
        };
        TypeAdapter<Double> doubleAdapter = new TypeAdapter<Double>() {
            @Override
            public JSValue toJSValue(Depot depot, TypeAdapter.Context context, Double value) {
                return context.createJSNumber(value.doubleValue());
            }

            @Override
            public Double fromJSValue(Depot depot, TypeAdapter.Context context, JSValue value) {
                return ScriptRuntime.toNumber(value.value);
            }
        };
        BUILT_IN_ADAPTERS.put(String.class, string);
        BUILT_IN_ADAPTERS.put(boolean.class, bool);
        BUILT_IN_ADAPTERS.put(Boolean.class, bool);
        BUILT_IN_ADAPTERS.put(int.class, integer);
        BUILT_IN_ADAPTERS.put(Integer.class, integer);
        BUILT_IN_ADAPTERS.put(long.class, longAdapter);
        BUILT_IN_ADAPTERS.put(Long.class, longAdapter);
        BUILT_IN_ADAPTERS.put(float.class, floatAdapter);
        BUILT_IN_ADAPTERS.put(Float.class, floatAdapter);
        BUILT_IN_ADAPTERS.put(double.class, doubleAdapter);
        BUILT_IN_ADAPTERS.put(Double.class, doubleAdapter);
    }

    private final Map<Type, TypeAdapter<?>> adapters;

    private QuickJS(Map<Type, TypeAdapter<?>> adapters) {
        this.adapters = adapters;
    }

    public JSRuntime createJSRuntime() {
        return new JSRuntime(this);
    }

    /** Throws IllegalArgumentException when no adapter converts the type. */
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> getAdapter(Type type) {
        TypeAdapter<?> adapter = adapters.get(type);
        if (adapter == null) {
            adapter = BUILT_IN_ADAPTERS.get(type);
        }
        if (adapter == null && type instanceof Class && ((Class<?>) type).isArray()) {
            adapter = new ArrayAdapter(((Class<?>) type).getComponentType());
        }
        if (adapter == null) {
            throw new IllegalArgumentException("No TypeAdapter for " + type);
        }
        return (TypeAdapter<T>) adapter;
    }

    /** A Java array to and from a JavaScript array, element by element. */
    private static final class ArrayAdapter extends TypeAdapter<Object> {
        private final Class<?> elementType;

        ArrayAdapter(Class<?> elementType) {
            this.elementType = elementType;
        }

        @Override
        public JSValue toJSValue(Depot depot, TypeAdapter.Context context, Object value) {
            JSContext jsContext = (JSContext) context;
            JSArray array = context.createJSArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.setProperty(i, jsContext.toJSValue(elementType, Array.get(value, i)));
            }
            return array;
        }

        @Override
        public Object fromJSValue(Depot depot, TypeAdapter.Context context, JSValue value) {
            JSArray array = value.cast(JSArray.class);
            if (array == null) {
                throw new IllegalArgumentException("Expected an array, got " + ScriptRuntime.toString(value.value));
            }
            JSContext jsContext = (JSContext) context;
            int length = array.getLength();
            Object result = Array.newInstance(elementType, length);
            for (int i = 0; i < length; i++) {
                Array.set(result, i, jsContext.toJava(elementType, array.getProperty(i).value));
            }
            return result;
        }
    }

    public static final class Builder {
        private final Map<Type, TypeAdapter<?>> adapters = new HashMap<>();

        public <T> Builder registerTypeAdapter(Type type, TypeAdapter<T> adapter) {
            adapters.put(type, adapter);
            return this;
        }

        public QuickJS build() {
            return new QuickJS(new HashMap<>(adapters));
        }
    }
}
