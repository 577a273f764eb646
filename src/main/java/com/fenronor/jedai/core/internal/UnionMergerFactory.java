/*
 * Dagger factory that returns a new UnionMerger on each get(), while create() returns the single
 * lazily built instance held by InstanceHolder.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class UnionMergerFactory implements Factory
{
  @Override
  public final Object get()
  {
    return new UnionMerger();
  }

  public static UnionMergerFactory create()
  {
    return InstanceHolder.INSTANCE;
  }

  static final class InstanceHolder
  {
    static final UnionMergerFactory INSTANCE = new UnionMergerFactory();
  }
}
