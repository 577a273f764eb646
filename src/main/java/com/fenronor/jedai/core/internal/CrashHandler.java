/*
 * Chains crash handling: uncaughtHandler first passes the throwable to the reporter, then forwards
 * the thread and throwable to the default handler that was captured at construction.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;

public final class CrashHandler {
    final CrashReporter reporter;

    public Thread.UncaughtExceptionHandler defaultHandler;
    public Thread.UncaughtExceptionHandler uncaughtHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public final void uncaughtException(Thread thread, Throwable ex) {
            CrashHandler.this.reporter.report(ex);
            CrashHandler.this.defaultHandler.uncaughtException(thread, ex);
        }
    };

    @Inject
    public CrashHandler(CrashReporter reporter2) {
        this.reporter = reporter2;
        // The default handler is read once, here, so a default installed after construction is not
        // the one uncaughtHandler forwards to.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }
}
