/*
 * Supplies a FilesDir on every get call by resolving a FileNameSource and passing it to
 * ProviderModule.provideFilesDir.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FilesDirFactory implements Factory<FilesDir> {
  private final ProviderModule module;

  private final Provider<FileNameSource> fileNameSourceProvider;

  private FilesDirFactory(ProviderModule module,
      Provider<FileNameSource> fileNameSourceProvider) {
    this.module = module;
    this.fileNameSourceProvider = fileNameSourceProvider;
  }

  @Override
  public FilesDir get() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null FilesDir never reaches the caller.
    return Preconditions.checkNotNullFromProvides(module.provideFilesDir(fileNameSourceProvider.get()));
  }

  /**
   * Named after the module method it wraps rather than create; callers pass the module instance
   * whose provideFilesDir is used.
   */
  public static FilesDirFactory provideFilesDir(ProviderModule module,
      Provider<FileNameSource> fileNameSourceProvider) {
    return new FilesDirFactory(module, fileNameSourceProvider);
  }
}
