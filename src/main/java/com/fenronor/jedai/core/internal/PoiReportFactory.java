/*
 * Dagger factory that gets an IReportFactory by asking the PoiFactory it holds to create one from
 * the PathCopier its provider returns.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PoiReportFactory implements Factory<IReportFactory> {

    private final PoiFactory poiFactory;

    private final Provider<PathCopier> pathCopierProvider;

    private PoiReportFactory(PoiFactory poiFactory, Provider<PathCopier> pathCopierProvider) {
        this.poiFactory = poiFactory;
        this.pathCopierProvider = pathCopierProvider;
    }

    @Override
    public final IReportFactory get() {
        // checkNotNullFromProvides throws a NullPointerException when createReportFactory returns
        // null, so a null report factory is never injected.
        return Preconditions.checkNotNullFromProvides(poiFactory.createReportFactory(pathCopierProvider.get()));
    }

    public static PoiReportFactory create(PoiFactory poiFactory, Provider<PathCopier> pathCopierProvider) {
        return new PoiReportFactory(poiFactory, pathCopierProvider);
    }
}
