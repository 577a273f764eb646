/*
 * Builds a DecoderListenerManager on each get call from four providers, resolved in the order the
 * manager's constructor takes them. No instance is cached here, so every get call yields a new
 * manager.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DecoderListenerManagerFactory implements Factory<DecoderListenerManager> {
    private final Provider<DetectionHolderH> detectionHolderProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<MinSampleMerger> mergerProvider;
    private final Provider<StringDecoder> stringDecoderProvider;

    /**
     * Parameter order (decoder, holder, merger, handler) follows the manager constructor, not the
     * field declaration order; the assignments pair by name.
     */
    private DecoderListenerManagerFactory(Provider<StringDecoder> provider, Provider<DetectionHolderH> provider2, Provider<MinSampleMerger> provider3, Provider<Handler> provider4) {
        this.stringDecoderProvider = provider;
        this.detectionHolderProvider = provider2;
        this.mergerProvider = provider3;
        this.handlerProvider = provider4;
    }

    public static DecoderListenerManagerFactory create(Provider<StringDecoder> provider, Provider<DetectionHolderH> provider2, Provider<MinSampleMerger> provider3, Provider<Handler> provider4) {
        return new DecoderListenerManagerFactory(provider, provider2, provider3, provider4);
    }

    @Override
    public final DecoderListenerManager get() {
        // Each provider is resolved once per call, decoder first and handler last, and the
        // argument order must match the manager constructor exactly.
        return new DecoderListenerManager(this.stringDecoderProvider.get(), this.detectionHolderProvider.get(), this.mergerProvider.get(), this.handlerProvider.get());
    }
}
