/*
 * Dagger factory that hands the resolved ForegroundServiceState$Finalization to
 * HttpRequestHeader.provideReportCreator and returns the result as an
 * AlarmWakeupReceiver$Companion.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseRequest implements Factory {
    private final HttpRequestHeader module;

    private final Provider<ForegroundServiceState$Finalization> providerProvider;

    private BaseRequest(HttpRequestHeader httpRequestHeader, Provider<ForegroundServiceState$Finalization> provider) {
        this.module = httpRequestHeader;
        this.providerProvider = provider;
    }

    public static BaseRequest create(HttpRequestHeader httpRequestHeader, Provider<ForegroundServiceState$Finalization> provider) {
        return new BaseRequest(httpRequestHeader, provider);
    }

    @Override
    public final Object get() {
        // A null result from the module method throws NullPointerException here rather than being
        // passed on to injection sites.
        return (AlarmWakeupReceiver$Companion) Preconditions.checkNotNullFromProvides(this.module.provideReportCreator(this.providerProvider.get()));
    }
}
