/*
 * Injection factory that obtains RestoreData by passing a RestoreSource from its provider to the
 * module's provide method.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestoreProvidesFactory implements Factory<RestoreData> {
    private final RestoreModule module;
    private final Provider<RestoreSource> valuesProvider;

    private RestoreProvidesFactory(RestoreModule module2, Provider<RestoreSource> valuesProvider2) {
        this.module = module2;
        this.valuesProvider = valuesProvider2;
    }

    @Override
    public final RestoreData get() {
        // checkNotNullFromProvides throws a NullPointerException if provide returns null, so
        // callers never get a null RestoreData from this factory.
        RestoreData data = (RestoreData) Preconditions.checkNotNullFromProvides(this.module.provide(this.valuesProvider.get()));
        return data;
    }

    public static RestoreProvidesFactory create(RestoreModule module2, Provider<RestoreSource> valuesProvider2) {
        RestoreProvidesFactory restoreProvidesFactory = new RestoreProvidesFactory(module2, valuesProvider2);
        return restoreProvidesFactory;
    }
}
