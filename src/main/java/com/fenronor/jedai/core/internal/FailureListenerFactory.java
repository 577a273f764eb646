/*
 * Produces a failure listener by passing a SuccessListener from successProvider to
 * ThreadProvider.createListener. The result is checked for null before it is returned.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FailureListenerFactory implements Factory {
  private final ThreadProvider threadProvider;

  private final Provider<SuccessListener> successProvider;

  private FailureListenerFactory(ThreadProvider threadProvider,
      Provider<SuccessListener> successProvider) {
    this.threadProvider = threadProvider;
    this.successProvider = successProvider;
  }

  @Override
  public final Object get() {
    // The success listener is fetched on every get, so whether listeners are shared depends on the
    // scoping of successProvider, not on this class.
    return Preconditions.checkNotNullFromProvides(threadProvider.createListener(successProvider.get()));
  }

  public static FailureListenerFactory create(ThreadProvider threadProvider,
      Provider<SuccessListener> successProvider) {
    return new FailureListenerFactory(threadProvider, successProvider);
  }
}
