/*
 * Wraps the process-wide uncaught exception handling so each uncaught throwable is first passed to
 * the injected getHomeLocation via setVersion and then to whatever default handler was installed
 * when this object was built. Installing wrappingHandler as the thread default is left to the
 * caller.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;

public final class Clusters {
    // Reports the throwable, then hands it on to the previously installed default handler.
    public Thread.UncaughtExceptionHandler wrappingHandler;
    final getHomeLocation getHomeLocation;
    public Thread.UncaughtExceptionHandler defaultHandler;

    @Inject
    public Clusters(getHomeLocation getHomeLocation) {
        final Clusters outer = this;
        this.getHomeLocation = getHomeLocation;
        // Captured once at construction, so the wrapper delegates to the handler that was current
        // then, not to any installed later.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.wrappingHandler = new Thread.UncaughtExceptionHandler() {
            public final void uncaughtException(Thread thread, Throwable th) {
                outer.getHomeLocation.setVersion(th);
                outer.defaultHandler.uncaughtException(thread, th);
            }
        };
    }
}
