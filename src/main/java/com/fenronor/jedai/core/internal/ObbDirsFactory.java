/*
 * Supplies ObbDirs each time get is called by passing a resolved ObbDirSource to
 * ProviderModule.provideObbDirs.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ObbDirsFactory implements Factory<ObbDirs> {
  private final ProviderModule module;

  private final Provider<ObbDirSource> obbDirSourceProvider;

  private ObbDirsFactory(ProviderModule module, Provider<ObbDirSource> obbDirSourceProvider) {
    this.module = module;
    this.obbDirSourceProvider = obbDirSourceProvider;
  }

  @Override
  public ObbDirs get() {
    // checkNotNullFromProvides turns a null from provideObbDirs into a NullPointerException
    // instead of returning it.
    return Preconditions.checkNotNullFromProvides(module.provideObbDirs(obbDirSourceProvider.get()));
  }

  /**
   * Static creation method, named after the module method it wraps.
   */
  public static ObbDirsFactory provideObbDirs(ProviderModule module,
      Provider<ObbDirSource> obbDirSourceProvider) {
    return new ObbDirsFactory(module, obbDirSourceProvider);
  }
}
