/*
 * Dagger factory with one lazily created shared instance; each get call builds a new
 * getLocationById, which takes no dependencies.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class AlarmReceiver implements Factory<getLocationById> {
  public static AlarmReceiver setVersion() {
    return AlarmReceiver.Holder.INSTANCE;
  }
  @Override
  public final getLocationById get(){
    return new getLocationById();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE when setVersion first touches this class, with no
   * explicit locking.
   */
  static final class Holder {
    private static final AlarmReceiver INSTANCE = new AlarmReceiver();
  }
}
