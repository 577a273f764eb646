/*
 * Dagger factory for the App_Standby_bucket StatsCalculator. get() resolves a FileList and passes
 * it through HttpRequestHeader.provideAppStandbyBucketStats, which returns that same object
 * unchanged.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HeadRequest implements Factory {
  private final HttpRequestHeader module;

  private final Provider<FileList> listProvider;

  private HeadRequest(HttpRequestHeader module, Provider<FileList> listProvider) {
    this.module = module;
    this.listProvider = listProvider;
  }

  public static HeadRequest create(HttpRequestHeader module, Provider<FileList> listProvider) {
    return new HeadRequest(module, listProvider);
  }

  @Override
  public final Object get() {
    // A null result from the module raises NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.provideAppStandbyBucketStats(listProvider.get()));
  }
}
