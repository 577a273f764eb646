/*
 * Dagger factory with no dependencies that returns a new PointsSingleton on each call, through one
 * shared factory instance.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class PointsSingletonFactory implements Factory<PointsSingleton> {

    /**
     * The holder class is loaded only on the first getInstance() call, so INSTANCE is created
     * lazily and exactly once by JVM class initialization.
     */
    static final class Holder {
        static final PointsSingletonFactory INSTANCE = new PointsSingletonFactory();
    }

    @Override
    public final PointsSingleton get() {
        // No caching: each call returns a separate PointsSingleton.
        return new PointsSingleton();
    }

    public static PointsSingletonFactory getInstance() {
        return Holder.INSTANCE;
    }
}
