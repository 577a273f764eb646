/*
 * Dagger factory that exposes ConfigModule's ConfigManager binding, resolving ConfigManagerImpl
 * and passing it through the module.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideConfigManagerFactory implements Factory<ConfigManager> {
    private final ConfigModule module;
    private final Provider<ConfigManagerImpl> configManagerProvider;

    private ProvideConfigManagerFactory(ConfigModule module, Provider<ConfigManagerImpl> configManagerProvider) {
        this.module = module;
        this.configManagerProvider = configManagerProvider;
    }

    public static ProvideConfigManagerFactory create(ConfigModule module, Provider<ConfigManagerImpl> configManagerProvider) {
        return new ProvideConfigManagerFactory(module, configManagerProvider);
    }

    /**
     * The module returns ConfigManagerImpl unchanged; checkNotNullFromProvides throws
     * NullPointerException if that result is null, and the singleton caching declared on the
     * module method is not done here.
     */
    @Override // javax.inject.Provider
    public final ConfigManager get() {
        return (ConfigManager) Preconditions.checkNotNullFromProvides(this.module.provideConfigManager(this.configManagerProvider.get()));
    }
}
