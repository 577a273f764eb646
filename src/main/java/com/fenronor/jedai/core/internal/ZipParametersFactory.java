/*
 * Dagger factory that builds a new ZipExtractor on each get() from three providers: a
 * DataCollectionDBModel$Companion object, a DebugEvent and a DatabaseApi.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZipParametersFactory implements Factory<ZipExtractor> {
  private final Provider<DataCollectionDBModel$Companion> companionProvider;

  private final Provider<DebugEvent> getDebugEventProvider;

  private final Provider<DatabaseApi> apiProvider;

  private ZipParametersFactory(Provider<DataCollectionDBModel$Companion> companionProvider,
      Provider<DebugEvent> getDebugEventProvider, Provider<DatabaseApi> apiProvider) {
    this.companionProvider = companionProvider;
    this.getDebugEventProvider = getDebugEventProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public ZipExtractor get() {
    // The three values are resolved at call time in constructor order. No null check is made, so a
    // provider that returns null passes null into ZipExtractor.
    return new ZipExtractor(companionProvider.get(), getDebugEventProvider.get(), apiProvider.get());
  }

  public static ZipParametersFactory create(
      Provider<DataCollectionDBModel$Companion> companionProvider,
      Provider<DebugEvent> getDebugEventProvider, Provider<DatabaseApi> apiProvider) {
    return new ZipParametersFactory(companionProvider, getDebugEventProvider, apiProvider);
  }
}
