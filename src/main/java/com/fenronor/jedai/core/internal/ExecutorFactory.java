/*
 * Provides a new TransportationModelExecutorImpl on every get. The factory itself is one shared
 * instance held by Holder, which the JVM initializes on the first call to create.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.activity.driving.transportation.TransportationModelExecutorImpl;

import dagger.internal.Factory;

public final class ExecutorFactory implements Factory {

    public static ExecutorFactory create() {
        return Holder.instance;
    }

    @Override
    public final Object get() {
        return new TransportationModelExecutorImpl();
    }

    static final class Holder {

        static final ExecutorFactory instance = new ExecutorFactory();
    }
}
