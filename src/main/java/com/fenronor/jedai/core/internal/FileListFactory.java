/*
 * Dagger factory that creates a new FileList on each get(), wrapping the MediaDirs its provider
 * returns at call time.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileListFactory
  implements Factory
{
  private final Provider<MediaDirs> dirsProvider;

  private FileListFactory(Provider<MediaDirs> provider)
  {
    this.dirsProvider = provider;
  }

  public static FileListFactory create(Provider<MediaDirs> provider)
  {
    return new FileListFactory(provider);
  }

  public final Object get()
  {
    return new FileList((MediaDirs)this.dirsProvider.get());
  }
}
