/*
 * Supplies a value on demand for Dagger injection: each get call takes a fresh ModuleDependency
 * from the wrapped provider, passes it to the module's provideValue, and returns that result, with
 * checkNotNullFromProvides throwing if provideValue returned null.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModuleProviderFactory implements Factory {
    private ModuleProviderFactory(InternalModule companion, Provider<ModuleDependency> provider) {
        this.module = companion;
        this.provider = provider;
    }

    public static ModuleProviderFactory create(InternalModule companion, Provider<ModuleDependency> provider) {
        return new ModuleProviderFactory(companion, provider);
    }

    @Override
    public final Object get() {
        return (ProvidedValue<ProvidedTypes.Element>) Preconditions.checkNotNullFromProvides(this.module.provideValue(this.provider.get()));
    }

    private final InternalModule module;
    private final Provider<ModuleDependency> provider;
}
