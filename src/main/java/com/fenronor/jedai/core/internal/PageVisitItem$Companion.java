/*
 * Dagger factory that gets a TaskRunner from HttpRequestHeader's provideTaskRunner. On each get
 * call it passes the module a BackgroundExecutor drawn from the stored provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PageVisitItem$Companion implements Factory {
    private final Provider<BackgroundExecutor> executorProvider;
    private final HttpRequestHeader module;

    private PageVisitItem$Companion(HttpRequestHeader httpRequestHeader, Provider<BackgroundExecutor> provider) {
        this.module = httpRequestHeader;
        this.executorProvider = provider;
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
        // missing runner fails at injection time.
        return (TaskRunner) Preconditions.checkNotNullFromProvides(this.module.provideTaskRunner(this.executorProvider.get()));
    }

    public static PageVisitItem$Companion create(HttpRequestHeader httpRequestHeader, Provider<BackgroundExecutor> provider) {
        return new PageVisitItem$Companion(httpRequestHeader, provider);
    }
}
