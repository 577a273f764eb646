/*
 * Binds the Logger interface to LoggerImpl, so injecting Logger yields a LoggerImpl.
 */
package com.fenronor.jedai.core.internal;

import dagger.Binds;

@dagger.Module
public abstract class LoggerModule {

    @Binds
    public abstract Logger bindLogger(LoggerImpl logger);
}
