/*
 * Calls provideHandlerThread on the stored module at every get. checkNotNullFromProvides turns a
 * null result into a NullPointerException instead of passing it on.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerThreadFactory implements Factory {
    private final HandlerThreadModule source;

    private HandlerThreadFactory(HandlerThreadModule source) {
        this.source = source;
    }

    public static HandlerThreadFactory create(HandlerThreadModule source) {
        return new HandlerThreadFactory(source);
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(source.provideHandlerThread());
    }
}
