/*
 * Dagger factory that assembles an IdStore from nine dependencies, each held as a Provider and
 * resolved only when get runs. The static create method is the only way to build the factory and
 * takes the providers in the same order the constructor and IdStore use. Each get call pulls one
 * value from every provider and returns a new IdStore, so no instance is cached here.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdFactory implements Factory {
    private final Provider<SimCountryLocale> countryProvider;
    private final Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider;
    private final Provider<JedAiApiInternal> internalProvider;
    private final Provider<PackageCodePath> pathProvider;
    private final Provider<StatsMetricProperty> propertyProvider;
    private final Provider<RadiusStore> radiusProvider;
    private final Provider<PlacesStore> placesProvider;
    private final Provider<SizeStore> sizeProvider;
    private final Provider<SizeCounter> size1Provider;

    /**
     * Field names follow the dependency types, except that the fourth provider, for SizeCounter,
     * is stored as size1Provider.
     */
    private IdFactory(Provider<RadiusStore> provider, Provider<PlacesStore> provider2, Provider<SizeStore> provider3, Provider<SizeCounter> provider4, Provider<SimCountryLocale> provider5, Provider<com.fenronor.jedai.core.repository.location.LocationHistory> provider6, Provider<JedAiApiInternal> provider7, Provider<StatsMetricProperty> provider8, Provider<PackageCodePath> provider9) {
        this.radiusProvider = provider;
        this.placesProvider = provider2;
        this.sizeProvider = provider3;
        this.size1Provider = provider4;
        this.countryProvider = provider5;
        this.historyProvider = provider6;
        this.internalProvider = provider7;
        this.propertyProvider = provider8;
        this.pathProvider = provider9;
    }

    public static IdFactory create(Provider<RadiusStore> provider, Provider<PlacesStore> provider2, Provider<SizeStore> provider3, Provider<SizeCounter> provider4, Provider<SimCountryLocale> provider5, Provider<com.fenronor.jedai.core.repository.location.LocationHistory> provider6, Provider<JedAiApiInternal> provider7, Provider<StatsMetricProperty> provider8, Provider<PackageCodePath> provider9) {
        return new IdFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    @Override
    public final Object get() {
        // Arguments keep the create order: radius, places, size, size counter, country, history,
        // internal API, stats property and code path; all nine providers are read before IdStore
        // is constructed, so a failing provider stops construction.
        return new IdStore(this.radiusProvider.get(), this.placesProvider.get(), this.sizeProvider.get(), this.size1Provider.get(), this.countryProvider.get(), this.historyProvider.get(), this.internalProvider.get(), this.propertyProvider.get(), this.pathProvider.get());
    }
}
