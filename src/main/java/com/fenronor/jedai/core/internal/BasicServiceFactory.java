/*
 * Injection factory whose get returns a new BasicService on every call, while create always hands
 * back one shared factory.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class BasicServiceFactory implements Factory<BasicService> {
    public static BasicServiceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final BasicService get() {
        return new BasicService();
    }

    /**
     * Nested holder class, so the shared factory is only built when the JVM first initializes
     * InstanceHolder, which happens on the first create call.
     */
    static final class InstanceHolder {
        static final BasicServiceFactory INSTANCE = new BasicServiceFactory();
    }
}
