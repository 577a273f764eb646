/*
 * Dagger factory that builds a SleepSegmentRequest on each get() call by pulling a TransitionType
 * from the injected provider and passing it to TransitionRequester.createRequest.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SleepSegmentRequestFactory implements Factory {
    private final TransitionRequester updater;
    private final Provider<TransitionType> provider;

    private SleepSegmentRequestFactory(TransitionRequester transitionRequester, Provider<TransitionType> provider) {
        this.updater = transitionRequester;
        this.provider = provider;
    }

    public static SleepSegmentRequestFactory create(TransitionRequester transitionRequester, Provider<TransitionType> provider) {
        return new SleepSegmentRequestFactory(transitionRequester, provider);
    }

    @Override
    public final Object get() {
        // A null result from createRequest fails here through Dagger's checkNotNullFromProvides
        // and is never handed to the injection site.
        return (SleepSegmentRequest) Preconditions.checkNotNullFromProvides(this.updater.createRequest(this.provider.get()));
    }
}
