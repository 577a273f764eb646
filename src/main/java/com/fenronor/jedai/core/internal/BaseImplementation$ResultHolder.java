/*
 * Dagger factory that builds an onSetFailedResult from a Context and a Handler, both taken from
 * providers on each get call, so every call yields a new instance.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseImplementation$ResultHolder implements Factory<onSetFailedResult> {
  private final Provider<Context> contextProvider;

  private final Provider<Handler> handlerProvider;

  private BaseImplementation$ResultHolder(Provider<Context> contextProvider, Provider<Handler> handlerProvider) {
    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
  }
  /**
   * Only way to create the factory, since the constructor is private; the providers are stored and
   * not resolved until get runs.
   */
  public static BaseImplementation$ResultHolder clearVersion(Provider<Context> contextProvider, Provider<Handler> handlerProvider) {
    return new BaseImplementation$ResultHolder(contextProvider, handlerProvider);
  }

  @Override
  public final onSetFailedResult get() {
    // The Context provider is resolved before the Handler provider.
    Context context = contextProvider.get();
    Handler handler = handlerProvider.get();
    final onSetFailedResult resultHandler = new onSetFailedResult(context, handler);
    return resultHandler;
  }
}
