/*
 * Dagger factory that builds a new Confidence from a Context each time get is called.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfidenceFactory implements Factory<Confidence> {
    private final Provider<Context> contextProvider;

    public static ConfidenceFactory create(Provider<Context> contextProvider) {
        return new ConfidenceFactory(contextProvider);
    }

    private ConfidenceFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Confidence get() {
        // The provider is asked again on every get call, so each Confidence receives whatever
        // Context the provider returns at that moment.
        Context context = contextProvider.get();
        return new Confidence(context);
    }
}
