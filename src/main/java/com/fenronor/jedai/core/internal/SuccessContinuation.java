/*
 * Dagger factory that returns what the listener module's getVersion() produces and rejects a null
 * result with a NullPointerException. It calls the module afresh on every get().
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SuccessContinuation implements Factory {
  private final OnCanceledListener listener;

  private SuccessContinuation(OnCanceledListener listener) {
    this.listener = listener;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(listener.getVersion());
  }

  public static SuccessContinuation getVersion(OnCanceledListener listener) {
    return new SuccessContinuation(listener);
  }
}
