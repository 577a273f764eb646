/*
 * A task that checks the core's state and, only when it reports enabled, removes one storage
 * entry, clears another and asks the core's scheduler to reschedule, returning before the warning.
 * When the state is not enabled it only logs a warning through the core's logger. Any Throwable,
 * including one from the storage calls or the scheduler, goes to the wrapper's error reporter at
 * ERROR severity.
 */
package com.fenronor.jedai.core.api;

import com.fenronor.jedai.core.crashreporting.CrashReportFactory;
import com.fenronor.jedai.core.internal.CoreApi;

import java.util.logging.Level;

public final class JedAIApiWrapperThreadSafe$7 implements Runnable {
    private JedAIApiWrapperThreadSafe wrapper;

    public JedAIApiWrapperThreadSafe$7(JedAIApiWrapperThreadSafe wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        try {
            CoreApi core = this.wrapper.core.get();
            if (core.state.isEnabled()) {
                // intern() returns the canonical String instance for each decoded key, so equal
                // keys share one object.
                core.storage.remove(CoreApi.decode(14, 203, '\u89f2').intern());
                core.storage.clear(CoreApi.decode(23, 217, '\0').intern());
                core.scheduler.reschedule();
                return;
            }
            CoreApi.log.logger.log(Level.WARNING, CoreApi.decode(57, 146, '\u817a').intern());
        } catch (Throwable e) {
            this.wrapper.errorReporter.report(e, CrashReportFactory.Severity.ERROR);
        }
    }
}
