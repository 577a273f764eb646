/*
 * Dagger factory that builds a new PlacesList from five injected dependencies: a PointsDao, a
 * LocationHistory, a VisitStore, a PersonalPoiManager and a ReflectedParcelable.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory is used as a raw type here, so get() returns Object and callers must cast the result to
 * PlacesList themselves.
 */
public final class PlacesListFactory implements Factory {
    private final Provider<PointsDao> pathProvider;

    private final Provider<LocationHistory> historyProvider;

    private final Provider<VisitStore> visitStoreProvider;

    private final Provider<PersonalPoiManager> poiManagerProvider;

    private final Provider<ReflectedParcelable> parcelableProvider;

    private PlacesListFactory(Provider<PointsDao> provider, Provider<LocationHistory> provider2, Provider<VisitStore> provider3, Provider<PersonalPoiManager> provider4, Provider<ReflectedParcelable> provider5) {
        this.pathProvider = provider;
        this.historyProvider = provider2;
        this.visitStoreProvider = provider3;
        this.poiManagerProvider = provider4;
        this.parcelableProvider = provider5;
    }

    public static PlacesListFactory create(Provider<PointsDao> provider, Provider<LocationHistory> provider2, Provider<VisitStore> provider3, Provider<PersonalPoiManager> provider4, Provider<ReflectedParcelable> provider5) {
        return new PlacesListFactory(provider, provider2, provider3, provider4, provider5);
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Each call queries all five providers in constructor argument order and creates a new
        // PlacesList; whether the dependencies themselves are shared depends on how those
        // providers are scoped.
        return new PlacesList(this.pathProvider.get(), this.historyProvider.get(), this.visitStoreProvider.get(), this.poiManagerProvider.get(), this.parcelableProvider.get());
    }
}
