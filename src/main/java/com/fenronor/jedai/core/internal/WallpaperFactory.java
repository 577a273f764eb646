/*
 * Dagger factory that builds a fresh WallpaperStore on each get(), passing it the DatabaseApi its
 * provider returns at that moment. There is no caching or null check.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WallpaperFactory implements Factory<WallpaperStore> {
  private final Provider<DatabaseApi> apiProvider;

  private WallpaperFactory(Provider<DatabaseApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public WallpaperStore get() {
    return new WallpaperStore(apiProvider.get());
  }

  public static WallpaperFactory create(Provider<DatabaseApi> apiProvider) {
    return new WallpaperFactory(apiProvider);
  }
}
