/*
 * Dagger factory that makes a new BrandName on every get call, while create hands out one shared
 * factory.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class BrandNameFactory implements Factory<BrandName> {
  @Override
  public BrandName get() {
    return new BrandName();
  }

  public static BrandNameFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The holder class is initialised on first use, so INSTANCE is built lazily and only once.
   */
  static final class InstanceHolder {
    static final BrandNameFactory INSTANCE = new BrandNameFactory();
  }
}
