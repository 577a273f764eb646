/*
 * Dagger module that binds two interfaces to their default implementations, each kept as one
 * instance per singleton-scoped component.
 */
package com.fenronor.jedai.core.internal;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

@Module
public abstract class ContextBindingsModule {
    @Singleton
    @Binds
    public abstract Encryptor bindDoRead(DefaultEncryptor encryptor);

    @Singleton
    @Binds
    public abstract PreferencesStore bindApiFallbackAttributionTag(DefaultPreferencesStore prefs);

}
