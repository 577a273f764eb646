/*
 * Dagger factory that returns a new PassThroughMerger on each get(), while create() returns the
 * single lazily built instance held by InstanceHolder.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class PassThroughMergerFactory implements Factory
{
  @Override
  public final Object get()
  {
    return new PassThroughMerger();
  }

  public static PassThroughMergerFactory create()
  {
    return InstanceHolder.INSTANCE;
  }

  static final class InstanceHolder
  {
    static final PassThroughMergerFactory INSTANCE = new PassThroughMergerFactory();
  }
}
