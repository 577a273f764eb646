/*
 * Dagger factory that produces an AsyncResult by asking the BroadcastDispatcher to build one from
 * the AsyncContext its provider returns on each get call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AsyncResultFactory implements Factory<AsyncResult> {
  private final BroadcastDispatcher broadcast;

  private final Provider<AsyncContext> asyncContextProvider;

  private AsyncResultFactory(
      BroadcastDispatcher broadcast,
      Provider<AsyncContext> asyncContextProvider) {
    this.broadcast = broadcast;
    this.asyncContextProvider = asyncContextProvider;
  }

  @Override
  public AsyncResult get() {
    // A null result from provideAsyncResult fails here with an exception instead of being handed
    // out.
    return Preconditions.checkNotNullFromProvides(broadcast.provideAsyncResult(asyncContextProvider.get()));
  }

  public static AsyncResultFactory create(
      BroadcastDispatcher broadcast,
      Provider<AsyncContext> asyncContextProvider) {
    return new AsyncResultFactory(broadcast, asyncContextProvider);
  }
}
