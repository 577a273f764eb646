/*
 * Dagger factory that asks LocationModule to create the start-interval event for a list of
 * locations from a DebugEventCollector each time get is called.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.LocationModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class LocationListFactory implements Factory {
    private final LocationModule module;
    private final Provider<DebugEventCollector> provider;

    private LocationListFactory(LocationModule locationModule, Provider<DebugEventCollector> provider) {
        this.module = locationModule;
        this.provider = provider;
    }

    public static LocationListFactory create(LocationModule locationModule, Provider<DebugEventCollector> provider) {
        return new LocationListFactory(locationModule, provider);
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides throws NullPointerException when the module's create returns
        // null, so get never hands Dagger a null event; the cast fixes the element type to List of
        // LocationModel.
        return (StartIntervalEvent<List<LocationModel>>) Preconditions.checkNotNullFromProvides(this.module.create(this.provider.get()));
    }
}
