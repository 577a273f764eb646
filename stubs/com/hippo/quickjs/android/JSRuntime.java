/*
 * Stand-in for the QuickJS Android binding (com.hippo.quickjs.android), which no registry serves.
 * It keeps only the members this project calls and hands the work to Mozilla Rhino
 * (org.mozilla.javascript) in interpreted mode.
 */
package com.hippo.quickjs.android;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.ContextFactory;

import java.io.Closeable;

/**
 * Holds the Rhino set-up its contexts run under. Every piece of work enters a Rhino Context on
 * the calling thread for its duration, so a runtime may be used from any thread.
 */
public final class JSRuntime implements Closeable {

    private static final ContextFactory CONTEXT_FACTORY = new ContextFactory() {
        @Override
        protected Context makeContext() {
            Context context = super.makeContext();
            // Interpreted mode: Rhino generates no JVM bytecode, so scripts run on any VM
            context.setOptimizationLevel(-1);
            context.setLanguageVersion(Context.VERSION_ES6);
            return context;
        }
    };

    private final QuickJS quickJS;
    private volatile boolean closed;

    JSRuntime(QuickJS quickJS) {
        this.quickJS = quickJS;
    }

    public JSContext createJSContext() {
        return new JSContext(this, quickJS);
    }

    <R> R call(ContextAction<R> action) {
        if (closed) {
            throw new IllegalStateException("The JSRuntime is closed");
        }
        return CONTEXT_FACTORY.call(action);
    }

    @Override
    public void close() {
        closed = true;
    }
}
