/*
 * Creates a new BaseContextImpl on every get() call, with no caching between calls.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseContextImplFactory implements Factory<BaseContextImpl> {
    private final Provider<LoggedHelper> loggedHelperProvider;
    private final Provider<Context> contextProvider;

    private BaseContextImplFactory(Provider<LoggedHelper> loggedHelperProvider, Provider<Context> contextProvider) {
        this.loggedHelperProvider = loggedHelperProvider;
        this.contextProvider = contextProvider;
    }

    public static BaseContextImplFactory create(Provider<LoggedHelper> loggedHelperProvider, Provider<Context> contextProvider) {
        return new BaseContextImplFactory(loggedHelperProvider, contextProvider);
    }

    @Override
    public BaseContextImpl get() {
        // Both providers are still invoked, so any work they do on creation happens. Their values
        // are discarded because the BaseContextImpl constructor takes no arguments.
        loggedHelperProvider.get();
        contextProvider.get();
        return new BaseContextImpl();
    }
}
