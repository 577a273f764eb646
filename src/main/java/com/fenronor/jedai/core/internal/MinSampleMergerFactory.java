/*
 * Dagger factory that returns a new MinSampleMerger on each get(), while create() returns the
 * single lazily built instance held by InstanceHolder.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class MinSampleMergerFactory implements Factory
{
  @Override
  public final Object get()
  {
    return new MinSampleMerger();
  }

  public static MinSampleMergerFactory create()
  {
    return InstanceHolder.INSTANCE;
  }

  static final class InstanceHolder
  {
    static final MinSampleMergerFactory INSTANCE = new MinSampleMergerFactory();
  }
}
