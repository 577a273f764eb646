/*
 * Stateless Dagger factory that creates a new DataCollectionDBModel$Companion on each get();
 * create() always hands out one shared factory instance.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class IntervalData$Companion implements Factory {
  @Override
  public final Object get() {
    return new DataCollectionDBModel$Companion();
  }

  public static IntervalData$Companion create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The JVM initializes this holder once, on first access from create().
   */
  static final class InstanceHolder {
    static final IntervalData$Companion INSTANCE = new IntervalData$Companion();
  }
}
