/*
 * Builds a fresh ActivityTypeStore on every get call, fetching the DatabaseApi from its provider
 * only at that moment rather than when the factory is created.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityTypeFactory implements Factory<ActivityTypeStore> {
    private final Provider<DatabaseApi> apiProvider;

    /**
     * Private, so instances come only through create.
     */
    private ActivityTypeFactory(Provider<DatabaseApi> provider) {
        this.apiProvider = provider;
    }

    public static ActivityTypeFactory create(Provider<DatabaseApi> provider) {
        return new ActivityTypeFactory(provider);
    }

    @Override
    public final ActivityTypeStore get() {
        return new ActivityTypeStore(this.apiProvider.get());
    }
}
