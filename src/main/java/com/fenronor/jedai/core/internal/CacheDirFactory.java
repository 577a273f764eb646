package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new CacheDir on every get(), passing it the ReportIDCreator pulled
 * from the provider stored by create().
 */
public final class CacheDirFactory implements Factory<CacheDir> {
  private final Provider<ReportIDCreator> creatorProvider;

  private CacheDirFactory(Provider<ReportIDCreator> creatorProvider) {
    this.creatorProvider = creatorProvider;
  }

  public static CacheDirFactory create(Provider<ReportIDCreator> creatorProvider) {
    return new CacheDirFactory(creatorProvider);
  }

  @Override
  public CacheDir get() {
    // Nothing is cached here, so any reuse of CacheDir or its creator depends on the provider
    // handed to create().
    return new CacheDir(creatorProvider.get());
  }
}
