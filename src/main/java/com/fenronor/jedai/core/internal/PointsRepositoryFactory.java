/*
 * Dagger factory that creates a PointsRepositoryImpl from a PointsDao supplied by its provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PointsRepositoryFactory implements Factory<PointsRepository> {
    private final Provider<PointsDao> pathProvider;

    private final Provider<TripDataSource> tripDataSourceProvider;

    private PointsRepositoryFactory(Provider<PointsDao> provider, Provider<TripDataSource> provider2) {
        this.pathProvider = provider;
        this.tripDataSourceProvider = provider2;
    }

    public static PointsRepositoryFactory create(Provider<PointsDao> provider, Provider<TripDataSource> provider2) {
        return new PointsRepositoryFactory(provider, provider2);
    }

    @Override // javax.inject.Provider
    public final PointsRepository get() {
        PointsDao pointsDao = this.pathProvider.get();
        // The TripDataSource provider is still called on every get(), after the dao is fetched,
        // but its value is not passed on; only the dao reaches PointsRepositoryImpl.
        this.tripDataSourceProvider.get();
        return new PointsRepositoryImpl(pointsDao);
    }
}
