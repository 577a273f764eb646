/*
 * Dagger factory with no dependencies. create always returns one shared factory, but each get call
 * builds a new BatteryBroadcastReceiver.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class BroadcastReceiverFactory implements Factory<BatteryBroadcastReceiver>
{

  /**
   * The JVM initializes this holder class only on first access, so the shared instance is created
   * lazily when create is first called.
   */
  static final class InstanceHolder
  {
    static final BroadcastReceiverFactory INSTANCE = new BroadcastReceiverFactory();
  }

  public static BroadcastReceiverFactory create()
  {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public final BatteryBroadcastReceiver get()
  {
    return new BatteryBroadcastReceiver();
  }
}
