/*
 * Supplies the BaseContext binding: each get() takes a BaseContextImpl from its provider and
 * passes it to AlarmServiceModule.provideBaseContext. That method updates the module's static
 * counters and returns the same object, which Preconditions then checks for null.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseContextFactory implements Factory<BaseContext> {

    private final AlarmServiceModule module;
    private final Provider<BaseContextImpl> baseContextImplProvider;

    private BaseContextFactory(AlarmServiceModule module, Provider<BaseContextImpl> baseContextImplProvider) {
        this.module = module;
        this.baseContextImplProvider = baseContextImplProvider;
    }

    /**
     * Static creator; callers use it because the constructor is private.
     */
    public static BaseContextFactory create(AlarmServiceModule module, Provider<BaseContextImpl> baseContextImplProvider) {
        return new BaseContextFactory(module, baseContextImplProvider);
    }

    @Override
    public BaseContext get() {
        return Preconditions.checkNotNullFromProvides(module.provideBaseContext(baseContextImplProvider.get()));
    }
}
