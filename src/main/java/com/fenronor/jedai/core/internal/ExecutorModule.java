/*
 * Dagger module that supplies a fixed pool of two threads as the Executor and exposes
 * ThreadNameSource as the ThreadName.
 */
package com.fenronor.jedai.core.internal;

import dagger.Provides;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

@dagger.Module
public final class ExecutorModule {

    /**
     * The binding is unscoped, so each injection of Executor creates its own new pool of two
     * threads.
     */
    @Provides
    public final Executor provideExecutor() {
        return Executors.newFixedThreadPool(2);
    }

    @Provides
    @Singleton
    public final ThreadName provideThreadName(ThreadNameSource threadNameSource) {
        return threadNameSource;
    }
}
