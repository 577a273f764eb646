/*
 * Builds a SignalReceiver from a DefaultEngine, a DetectionHolder, a MinSampleMerger and a
 * Handler. The factory keeps only providers, not instances, and calls each one on every get, so
 * each call creates a new SignalReceiver. create wraps the private constructor.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignalReceiverFactory implements Factory {
  private final Provider<DefaultEngine> engineProvider;
  
  private final Provider<DetectionHolder> detectionProvider;
  
  private final Provider<MinSampleMerger> mergerProvider;
  
  private final Provider<Handler> handlerProvider;
  
  private SignalReceiverFactory(Provider<DefaultEngine> engineProvider,
      Provider<DetectionHolder> detectionProvider, Provider<MinSampleMerger> mergerProvider,
      Provider<Handler> handlerProvider) {
    this.engineProvider = engineProvider;
    this.detectionProvider = detectionProvider;
    this.mergerProvider = mergerProvider;
    this.handlerProvider = handlerProvider;
  }
  
  @Override
  public Object get() {
    // The four providers are called left to right, in the same order as the SignalReceiver
    // constructor's parameters.
    return new SignalReceiver( engineProvider.get(), detectionProvider.get(), mergerProvider.get(), handlerProvider.get());
  }
  
  public static SignalReceiverFactory create(Provider<DefaultEngine> engineProvider,
      Provider<DetectionHolder> detectionProvider, Provider<MinSampleMerger> mergerProvider,
      Provider<Handler> handlerProvider) {
    return new SignalReceiverFactory(engineProvider, detectionProvider, mergerProvider, handlerProvider);
  }
}
