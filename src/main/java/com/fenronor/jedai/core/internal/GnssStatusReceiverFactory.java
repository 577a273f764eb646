/*
 * Constructs a GnssStatusReceiver from a StatsLookup, a CallbackHolder, a DispatcherBase and a
 * Handler, each drawn from its own provider. Every get builds a new receiver directly. The
 * Singleton annotation on that class therefore takes effect only through caching that the
 * component places around this factory.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GnssStatusReceiverFactory implements Factory {
  private final Provider<StatsLookup> statsLookupProvider;
  
  private final Provider<CallbackHolder> callbackHolderProvider;
  
  private final Provider<DispatcherBase> dispatcherProvider;
  
  private final Provider<Handler> handlerProvider;
  
  private GnssStatusReceiverFactory(Provider<StatsLookup> statsLookupProvider,
      Provider<CallbackHolder> callbackHolderProvider,
      Provider<DispatcherBase> dispatcherProvider, Provider<Handler> handlerProvider) {
    this.statsLookupProvider = statsLookupProvider;
    this.callbackHolderProvider = callbackHolderProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.handlerProvider = handlerProvider;
  }
  
  @Override
  public Object get() {
    // The Handler comes from whatever binding backs handlerProvider, while the receiver's injected
    // constructor asks for the one named main.
    return new GnssStatusReceiver( statsLookupProvider.get(), callbackHolderProvider.get(), dispatcherProvider.get(), handlerProvider.get());
  }
  
  public static GnssStatusReceiverFactory create(Provider<StatsLookup> statsLookupProvider,
      Provider<CallbackHolder> callbackHolderProvider,
      Provider<DispatcherBase> dispatcherProvider, Provider<Handler> handlerProvider) {
    return new GnssStatusReceiverFactory(statsLookupProvider, callbackHolderProvider, dispatcherProvider, handlerProvider);
  }
}
