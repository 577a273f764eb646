/*
 * Builds a new ListenerHub on each get call from a Context and a Handler, each resolved from its
 * provider at call time.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListenerHubFactory implements Factory<ListenerHub> {
    private final Provider<Context> contextProvider;
    private final Provider<Handler> handlerProvider;

    private ListenerHubFactory(Provider<Context> provider, Provider<Handler> provider2) {
        this.contextProvider = provider;
        this.handlerProvider = provider2;
    }

    public static ListenerHubFactory create(Provider<Context> provider, Provider<Handler> provider2) {
        return new ListenerHubFactory(provider, provider2);
    }

    @Override
    public final ListenerHub get() {
        // The Context comes first and the Handler second, matching the hub's constructor, where
        // that Handler becomes the manager-named one used for dispatch.
        return new ListenerHub(this.contextProvider.get(), this.handlerProvider.get());
    }
}
