/*
 * Stateless Dagger factory that returns a new DebugEventCounter on each get().
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class OnCountableDebugEventFactory implements Factory<DebugEventCounter> {
  @Override
  public DebugEventCounter get() {
    return new DebugEventCounter();
  }

  public static OnCountableDebugEventFactory create() {
    // All callers share one factory through the holder, which is initialised on first access.
    return InstanceHolder.INSTANCE;
  }

  static final class InstanceHolder {
    static final OnCountableDebugEventFactory INSTANCE = new OnCountableDebugEventFactory();
  }
}
