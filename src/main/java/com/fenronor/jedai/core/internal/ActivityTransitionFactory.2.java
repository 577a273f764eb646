/*
 * Dagger factory that builds a new ActivityTransition around the PersonalPoiManager its provider
 * returns.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.PersonalPoiManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityTransitionFactory implements Factory {
    private final Provider<PersonalPoiManager> personalPoiManagerProvider;

    private ActivityTransitionFactory(Provider<PersonalPoiManager> personalPoiManager) {
        this.personalPoiManagerProvider = personalPoiManager;
    }

    public static ActivityTransitionFactory create(Provider<PersonalPoiManager> personalPoiManager) {
        return new ActivityTransitionFactory(personalPoiManager);
    }

    /**
     * Resolves the PersonalPoiManager on each call, so a new transition object is built every time
     * and gets whatever instance that provider hands out.
     */
    @Override // javax.inject.Provider
    public final ActivityTransition get() {
        return new ActivityTransition(this.personalPoiManagerProvider.get());
    }
}
