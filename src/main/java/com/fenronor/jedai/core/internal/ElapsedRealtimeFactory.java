/*
 * Returns a new ElapsedTimeSource on each get and holds no state of its own.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ElapsedRealtimeFactory implements Factory {
  /**
   * The holder class creates the one shared factory when create is first called, and JVM class
   * initialisation guarantees a single instance.
   */
  private static final class Holder {
    static final ElapsedRealtimeFactory INSTANCE = new ElapsedRealtimeFactory();
  }

  public static ElapsedRealtimeFactory create() {
    return Holder.INSTANCE;
  }

  @Override
  public final Object get() {
    return new ElapsedTimeSource();
  }
}
