/*
 * Supplies SourcePositionMapper objects with no dependencies. create hands out a single shared
 * factory, while each get builds a new mapper through newInstance.
 */
package com.fenronor.jedai.debugging.jema_debug.model;

import dagger.internal.Factory;

public final class SourcePositionMapper_Factory implements Factory<SourcePositionMapper> {
  @Override
  public SourcePositionMapper get() {
    return newInstance();
  }

  public static SourcePositionMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SourcePositionMapper newInstance() {
    return new SourcePositionMapper();
  }

  /**
   * Built on the first access to INSTANCE, which happens in create.
   */
  private static final class InstanceHolder {
    private static final SourcePositionMapper_Factory INSTANCE = new SourcePositionMapper_Factory();
  }
}
