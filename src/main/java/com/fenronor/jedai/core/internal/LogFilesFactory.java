/*
 * Dagger factory with no dependencies. The one shared factory from create builds a new
 * DebugLogsFiles on each get call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class LogFilesFactory implements Factory<DebugLogsFiles> {
    public static LogFilesFactory create() {
        return LazyHolder.INSTANCE;
    }

    @Override
    public final DebugLogsFiles get() {
        return new DebugLogsFiles();
    }

    static final class LazyHolder {
        static final LogFilesFactory INSTANCE = new LogFilesFactory();
    }
}
