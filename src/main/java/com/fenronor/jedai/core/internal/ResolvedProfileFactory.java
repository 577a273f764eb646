/*
 * Dagger factory that yields a ResolvedProfile by passing the RawProfile from its provider to the
 * ProfileResolver it holds directly.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResolvedProfileFactory implements Factory<ResolvedProfile> {

    private final Provider<RawProfile> rawProfileProvider;
    private final ProfileResolver profileResolver;

    private ResolvedProfileFactory(ProfileResolver profileResolver, Provider<RawProfile> rawProfileProvider) {
        this.profileResolver = profileResolver;
        this.rawProfileProvider = rawProfileProvider;
    }

    @Override
    public final ResolvedProfile get() {
        // Resolution runs again on every get, and a null result from resolve is turned into a
        // NullPointerException by checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(profileResolver.resolve(rawProfileProvider.get()));
    }

    public static ResolvedProfileFactory create(ProfileResolver profileResolver, Provider<RawProfile> rawProfileProvider) {
        return new ResolvedProfileFactory(profileResolver, rawProfileProvider);
    }
}
