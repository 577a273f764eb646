/*
 * Stateless Dagger factory shared as one instance; each get() returns a new FileDeleter.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class DeleteFileFactory
  implements Factory
{
  public static DeleteFileFactory create()
  {
    return Holder.INSTANCE;
  }

  public final Object get()
  {
    return new FileDeleter();
  }

  static final class Holder
  {
    /**
     * Holder-class idiom: the instance is created when Holder first loads, and JVM class
     * initialization makes that thread-safe.
     */
    static final DeleteFileFactory INSTANCE = new DeleteFileFactory();
  }
}
