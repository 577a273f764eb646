/*
 * Supplies Dagger with `MicrosegmentsRepoImpl` objects. `get` and `newInstance` build a new one
 * with no arguments on every call, while `create` returns one shared factory.
 */
package com.fenronor.jedai.debugging.microsegments.model;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MicrosegmentsRepoImpl_Factory implements Factory<MicrosegmentsRepoImpl> {
  @Override
  public MicrosegmentsRepoImpl get() {
    return newInstance();
  }

  public static MicrosegmentsRepoImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MicrosegmentsRepoImpl newInstance() {
    return new MicrosegmentsRepoImpl();
  }

  // The holder class builds the shared factory only when `create` first reads `INSTANCE`.
  private static final class InstanceHolder {
    private static final MicrosegmentsRepoImpl_Factory INSTANCE = new MicrosegmentsRepoImpl_Factory();
  }
}
