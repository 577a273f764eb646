/*
 * A Dagger module that exposes UserContextImpl under the UserContext interface; @Singleton on the
 * method scopes that binding to a single instance per component.
 */
package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Binds implementation of UserContext
 */
@Module
public final class BindingModule {

    public BindingModule() {
        super();
    }

    @Provides
    @Singleton
    public final UserContext provideUserContext(UserContextImpl userContext) {
        return userContext;
    }

}
