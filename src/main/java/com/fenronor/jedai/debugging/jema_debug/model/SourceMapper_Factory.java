/*
 * Supplies SourceMapper objects, which take no dependencies. create returns one shared factory,
 * but each get calls newInstance and so returns a new SourceMapper.
 */
package com.fenronor.jedai.debugging.jema_debug.model;

import dagger.internal.Factory;

public final class SourceMapper_Factory implements Factory<SourceMapper> {
  @Override
  public SourceMapper get() {
    return newInstance();
  }

  public static SourceMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SourceMapper newInstance() {
    return new SourceMapper();
  }

  private static final class InstanceHolder {
    private static final SourceMapper_Factory INSTANCE = new SourceMapper_Factory();
  }
}
