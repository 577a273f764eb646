/*
 * Stateless factory for UpdateCounter. create() returns one shared factory held in a lazily loaded
 * holder, and get() builds a new counter each call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class NumUpdatesFactory implements Factory<UpdateCounter> {
  @Override
  public UpdateCounter get() {
    return new UpdateCounter();
  }

  public static NumUpdatesFactory create() {
    return InstanceHolder.INSTANCE;
  }

  static final class InstanceHolder {
    static final NumUpdatesFactory INSTANCE = new NumUpdatesFactory();
  }
}
