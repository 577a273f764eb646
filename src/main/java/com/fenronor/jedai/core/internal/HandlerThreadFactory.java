/*
 * Supplies a HandlerThread from the held ThreadModule, whose provide method takes no arguments, so
 * no providers are needed.
 */
package com.fenronor.jedai.core.internal;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerThreadFactory implements Factory<HandlerThread> {
    private final ThreadModule source;

    private HandlerThreadFactory(ThreadModule source) {
        this.source = source;
    }

    public static HandlerThreadFactory create(ThreadModule source) {
        return new HandlerThreadFactory(source);
    }

    @Override
    public final HandlerThread get() {
        // A null result from the module throws NullPointerException here instead of returning
        // null.
        return (HandlerThread) Preconditions.checkNotNullFromProvides(this.source.provideHandlerThread());
    }
}
