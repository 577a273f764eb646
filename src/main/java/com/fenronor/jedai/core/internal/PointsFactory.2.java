/*
 * Supplies a PointSet that UsageReportMode builds from a PointSource. The static provide serves
 * callers holding both objects, and get pulls the source from its provider each time. Both paths
 * reject a null result through checkNotNullFromProvides.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PointsFactory implements Factory {
    private UsageReportMode usageReportMode;
    private Provider<PointSource> pointsProvider;

    public PointsFactory(UsageReportMode usageReportMode, Provider<PointSource> pointsProvider) {
        this.usageReportMode = usageReportMode;
        this.pointsProvider = pointsProvider;
    }

    public static PointSet provide(UsageReportMode mode, PointSource points) {
        return Preconditions.checkNotNullFromProvides(mode.providePoints(points));
    }


    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(usageReportMode.providePoints(pointsProvider.get()));
    }
}
