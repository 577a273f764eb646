/*
 * Builds the call object by handing a CancelHandler from cancelProvider to
 * ThreadProvider.createCall. The ThreadProvider is fixed at creation, while the handler is
 * resolved anew on each get.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CallFactory implements Factory {
  private final ThreadProvider threadProvider;

  private final Provider<CancelHandler> cancelProvider;

  private CallFactory(ThreadProvider threadProvider, Provider<CancelHandler> cancelProvider) {
    this.threadProvider = threadProvider;
    this.cancelProvider = cancelProvider;
  }

  @Override
  public final Object get() {
    // The handler provider is queried on every get, and a null from createCall is rejected with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(threadProvider.createCall(cancelProvider.get()));
  }

  public static CallFactory create(ThreadProvider threadProvider,
      Provider<CancelHandler> cancelProvider) {
    return new CallFactory(threadProvider, cancelProvider);
  }
}
