/*
 * Returns the thread object from ThreadProvider.thread on each get, and throws a
 * NullPointerException if that call returns null. The ThreadProvider is fixed at creation.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerThreadFactory implements Factory {
  private final ThreadProvider threadProvider;

  private HandlerThreadFactory(ThreadProvider threadProvider) {
    this.threadProvider = threadProvider;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(threadProvider.thread());
  }

  public static HandlerThreadFactory create(ThreadProvider threadProvider) {
    return new HandlerThreadFactory(threadProvider);
  }
}
