/*
 * Creates a ResultDataStore around one AttributionTagStore, resolved from its provider on every
 * get() call. create() only captures that provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetResultDataFactory implements Factory<ResultDataStore> {
  private final Provider<AttributionTagStore> tagProvider;

  private SetResultDataFactory(Provider<AttributionTagStore> tagProvider) {
    this.tagProvider = tagProvider;
  }

  public static SetResultDataFactory create(Provider<AttributionTagStore> tagProvider) {
    return new SetResultDataFactory(tagProvider);
  }

  @Override
  public ResultDataStore get() {
    return new ResultDataStore(tagProvider.get());
  }
}
