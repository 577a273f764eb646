/*
 * Dagger factory that builds a new ReportsInventory around a Handler obtained from the injected
 * provider on every get() call.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InventoryFactory implements Factory<ReportsInventory> {
    private final Provider<Handler> handlerProvider;

    private InventoryFactory(Provider<Handler> provider) {
        this.handlerProvider = provider;
    }

    public static InventoryFactory create(Provider<Handler> provider) {
        return new InventoryFactory(provider);
    }

    @Override // javax.inject.Provider
    public final ReportsInventory get() {
        // No caching happens here, so two calls yield two distinct ReportsInventory objects.
        return new ReportsInventory(this.handlerProvider.get());
    }
}
