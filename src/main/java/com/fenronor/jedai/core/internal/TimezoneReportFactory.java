/*
 * Dagger factory that has the PoiFactory it holds create an IReportFactory for the TimezoneHolder
 * its provider returns.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimezoneReportFactory implements Factory<IReportFactory> {

    private final PoiFactory poiFactory;
    private final Provider<TimezoneHolder> timezoneProvider;

    private TimezoneReportFactory(PoiFactory poiFactory, Provider<TimezoneHolder> timezoneProvider) {
        this.poiFactory = poiFactory;
        this.timezoneProvider = timezoneProvider;
    }

    @Override
    public final IReportFactory get() {
        // A null result from createTimezoneReportFactory becomes a NullPointerException here
        // instead of being injected.
        return Preconditions.checkNotNullFromProvides(poiFactory.createTimezoneReportFactory(timezoneProvider.get()));
    }

    public static TimezoneReportFactory create(PoiFactory poiFactory, Provider<TimezoneHolder> timezoneProvider) {
        return new TimezoneReportFactory(poiFactory, timezoneProvider);
    }
}
