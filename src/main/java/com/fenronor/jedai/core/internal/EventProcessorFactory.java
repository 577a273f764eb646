/*
 * Dagger factory that returns a new EventProcessor on each get() call, while create() hands out
 * one shared factory instance.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class EventProcessorFactory implements Factory
{
  @Override
  public final Object get()
  {
    return new EventProcessor();
  }

  public static EventProcessorFactory create()
  {
    return InstanceHolder.INSTANCE;
  }

  static final class InstanceHolder
  {
    static final EventProcessorFactory INSTANCE = new EventProcessorFactory();
  }
}
