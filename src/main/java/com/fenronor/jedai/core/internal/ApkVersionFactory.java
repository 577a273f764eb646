/*
 * Supplies the ApkVersionProvider binding: each get() obtains an ApkVersionProviderImpl from its
 * provider, lets CoreModule.provideApkVersion return it as the interface type, and rejects a null
 * result through Preconditions.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApkVersionFactory implements Factory<ApkVersionProvider> {

    private final CoreModule module;
    private final Provider<ApkVersionProviderImpl> notificationsProvider;

    private ApkVersionFactory(CoreModule module, Provider<ApkVersionProviderImpl> notificationsProvider) {
        this.module = module;
        this.notificationsProvider = notificationsProvider;
    }

    /**
     * Static creator for the wiring code; the constructor is private and stores both arguments as
     * given.
     */
    public static ApkVersionFactory create(CoreModule module, Provider<ApkVersionProviderImpl> notificationsProvider) {
        return new ApkVersionFactory(module, notificationsProvider);
    }

    @Override
    public ApkVersionProvider get() {
        return Preconditions.checkNotNullFromProvides(module.provideApkVersion(notificationsProvider.get()));
    }
}
