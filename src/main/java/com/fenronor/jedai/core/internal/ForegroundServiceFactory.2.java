/*
 * Dagger factory for a ForegroundServiceController that hands construction to the EventPoster it
 * holds directly, passing it the clustered-trips file path taken from a provider. get and the
 * static provide method make the same call; provide takes the path as an argument instead of a
 * provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ForegroundServiceFactory implements Factory<ForegroundServiceController> {
    private final EventPoster eventPoster;
    private final Provider<ClusteredTripsFilePath> clusteredTripsFilePathProvider;

    private ForegroundServiceFactory(EventPoster eventPoster, Provider<ClusteredTripsFilePath> clusteredTripsFilePathProvider) {
        this.eventPoster = eventPoster;
        this.clusteredTripsFilePathProvider = clusteredTripsFilePathProvider;
    }

    @Override
    public final ForegroundServiceController get() {
        // checkNotNullFromProvides throws a NullPointerException if createService returns null, so
        // injection fails at once instead of passing null on.
        return Preconditions.checkNotNullFromProvides(eventPoster.createService(clusteredTripsFilePathProvider.get()));
    }

    public static ForegroundServiceFactory create(EventPoster eventPoster, Provider<ClusteredTripsFilePath> clusteredTripsFilePathProvider) {
        return new ForegroundServiceFactory(eventPoster, clusteredTripsFilePathProvider);
    }

    public static ForegroundServiceController provide(EventPoster eventPoster, ClusteredTripsFilePath clusteredTripsFilePath) {
        return Preconditions.checkNotNullFromProvides(eventPoster.createService(clusteredTripsFilePath));
    }
}
