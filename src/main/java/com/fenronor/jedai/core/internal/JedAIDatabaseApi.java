/*
 * Stateless Dagger factory returning a new JedAIDBOpenHelper on each get(). create() shares one
 * factory instance through a lazily initialized holder class.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class JedAIDatabaseApi implements Factory {
  @Override
  public final Object get() {
    return new JedAIDBOpenHelper();
  }

  public static JedAIDatabaseApi create() {
    return InstanceHolder.INSTANCE;
  }

  static final class InstanceHolder {
    static final JedAIDatabaseApi INSTANCE = new JedAIDatabaseApi();
  }
}
