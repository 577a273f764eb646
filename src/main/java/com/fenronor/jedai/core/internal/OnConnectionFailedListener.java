/*
 * Dagger factory that builds a fresh ListenerHolder from four providers on every get call, so
 * reuse of one instance depends on the caller keeping the result. Instances come only from create,
 * which stores the providers without calling them.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnConnectionFailedListener implements Factory<ListenerHolder> {
  private final Provider<HasApiKey> keyProvider;

  private final Provider<CallHolder> callHolderProvider;

  private final Provider<StartServicePackage> servicePackageProvider;

  private final Provider<Handler> handlerProvider;

  private OnConnectionFailedListener(
      Provider<HasApiKey> keyProvider,
      Provider<CallHolder> callHolderProvider,
      Provider<StartServicePackage> servicePackageProvider,
      Provider<Handler> handlerProvider) {
    this.keyProvider = keyProvider;
    this.callHolderProvider = callHolderProvider;
    this.servicePackageProvider = servicePackageProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public ListenerHolder get() {
    // Arguments are resolved in the order key, call holder, service package, then handler,
    // matching the ListenerHolder constructor's parameter order.
    return new ListenerHolder(
        keyProvider.get(),
        callHolderProvider.get(),
        servicePackageProvider.get(),
        handlerProvider.get());
  }

  public static OnConnectionFailedListener create(
      Provider<HasApiKey> keyProvider,
      Provider<CallHolder> callHolderProvider,
      Provider<StartServicePackage> servicePackageProvider,
      Provider<Handler> handlerProvider) {
    return new OnConnectionFailedListener(
        keyProvider, callHolderProvider, servicePackageProvider, handlerProvider);
  }
}
