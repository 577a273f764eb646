/*
 * A task that makes the wrapper's core run its pending work, and sends any Throwable to the
 * wrapper's error reporter at ERROR severity instead of letting it escape run.
 */
package com.fenronor.jedai.core.api;

import com.fenronor.jedai.core.crashreporting.CrashReportFactory;

public final class JedAIApiWrapperThreadSafe$6 implements Runnable {
    private JedAIApiWrapperThreadSafe wrapper;

    public JedAIApiWrapperThreadSafe$6(JedAIApiWrapperThreadSafe wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        try {
            this.wrapper.core.get().runPending();
        } catch (Throwable e) {
            this.wrapper.errorReporter.report(e, CrashReportFactory.Severity.ERROR);
        }
    }
}
