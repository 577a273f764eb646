/*
 * Dagger factory for FileLogHelper, shared through one lazily loaded Holder instance; each get
 * still builds a new FileLogHelper, which has no instance fields.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class FileLogHelperFactory implements Factory<FileLogHelper> {
  @Override
  public FileLogHelper get() {
    return new FileLogHelper();
  }

  public static FileLogHelperFactory getInstance() {
    return Holder.INSTANCE;
  }

  static final class Holder {
    static final FileLogHelperFactory INSTANCE = new FileLogHelperFactory();
  }
}
