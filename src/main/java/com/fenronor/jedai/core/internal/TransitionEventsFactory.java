/*
 * Dagger factory that constructs a new TransitionEvents on each get call from three provided
 * dependencies: a Context, a LocationUpdateRemover and an OrientationRequester.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransitionEventsFactory implements Factory<TransitionEvents> {
    private final Provider<Context> contextProvider;

    private final Provider<LocationUpdateRemover> locationUpdateRemoverProvider;

    private final Provider<OrientationRequester> orientationRequesterProvider;

    /**
     * create only stores the three providers. No dependency is requested until get is called.
     */
    public static TransitionEventsFactory create(Provider<Context> contextProvider, Provider<LocationUpdateRemover> locationUpdateRemoverProvider, Provider<OrientationRequester> orientationRequesterProvider) {
        return new TransitionEventsFactory(contextProvider, locationUpdateRemoverProvider, orientationRequesterProvider);
    }

    private TransitionEventsFactory(Provider<Context> contextProvider, Provider<LocationUpdateRemover> locationUpdateRemoverProvider, Provider<OrientationRequester> orientationRequesterProvider) {
        this.contextProvider = contextProvider;
        this.locationUpdateRemoverProvider = locationUpdateRemoverProvider;
        this.orientationRequesterProvider = orientationRequesterProvider;
    }

    @Override
    public final TransitionEvents get() {
        // The providers are queried in constructor-argument order on every call. Repeated calls
        // share instances only when the providers themselves are scoped.
        Context context = contextProvider.get();
        LocationUpdateRemover locationUpdateRemover = locationUpdateRemoverProvider.get();
        OrientationRequester orientationRequester = orientationRequesterProvider.get();
        return new TransitionEvents(context, locationUpdateRemover, orientationRequester);
    }
}
