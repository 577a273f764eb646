/*
 * Dagger factory that asks ActivityRecognitionModule for the ActivityRecognitionApi binding. On
 * each get call it passes the module an ActivityRecognitionImpl drawn from the stored provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LifecycleFragment implements Factory {
    private final Provider<ActivityRecognitionImpl> ActivityRecognitionImplProvider;
    private final ActivityRecognitionModule module;

    private LifecycleFragment(ActivityRecognitionModule module, Provider<ActivityRecognitionImpl> provider) {
        this.module = module;
        this.ActivityRecognitionImplProvider = provider;
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
        // missing binding fails here rather than where it is used.
        return (ActivityRecognitionApi) Preconditions.checkNotNullFromProvides(this.module.provideActivityRecognitionApi(this.ActivityRecognitionImplProvider.get()));
    }

    public static LifecycleFragment create(ActivityRecognitionModule module, Provider<ActivityRecognitionImpl> provider) {
        return new LifecycleFragment(module, provider);
    }
}
