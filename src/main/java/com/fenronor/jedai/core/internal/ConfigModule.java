/*
 * Dagger module that exposes ConfigManagerImpl and PoiResolverImpl as singleton bindings of their
 * interfaces.
 */
package com.fenronor.jedai.core.internal;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class ConfigModule {
    /**
     * The module method returns its argument unchanged; the singleton scope is declared here, not
     * in the factory that calls it.
     */
    @Provides
    @Singleton
    public final ConfigManager provideConfigManager(ConfigManagerImpl configManager) {
        return configManager;
    }

    @Provides
    @Singleton
    public final PoiResolver providePoiResolver(PoiResolverImpl poiResolver) {
        return poiResolver;
    }
}
