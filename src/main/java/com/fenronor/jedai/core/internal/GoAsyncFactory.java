/*
 * Stateless factory for AsyncWorker. create() returns one shared factory held in a lazily loaded
 * holder class, while get() builds a new worker on every call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class GoAsyncFactory implements Factory<AsyncWorker> {
  @Override
  public AsyncWorker get() {
    return new AsyncWorker();
  }

  public static GoAsyncFactory create() {
    return InstanceHolder.INSTANCE;
  }

  static final class InstanceHolder {
    static final GoAsyncFactory INSTANCE = new GoAsyncFactory();
  }
}
