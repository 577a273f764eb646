/*
 * Dagger factory with no dependencies. Its single shared instance creates a new
 * PlaceDetectorConfigRemover on every get call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class RemoverFactory implements Factory<PlaceDetectorConfigRemover> {
    static final class InstanceHolder {
        static final RemoverFactory INSTANCE = new RemoverFactory();
    }

    public static RemoverFactory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final PlaceDetectorConfigRemover get() {
        return new PlaceDetectorConfigRemover();
    }
}
