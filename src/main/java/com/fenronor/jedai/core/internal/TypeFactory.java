/*
 * Dagger factory that creates a new PolygonStore on each get(), handing it the DatabaseApi
 * resolved from its provider at that moment. No instance is kept between calls.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TypeFactory implements Factory<PolygonStore> {
  private final Provider<DatabaseApi> apiProvider;

  private TypeFactory(Provider<DatabaseApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PolygonStore get() {
    return new PolygonStore(apiProvider.get());
  }

  public static TypeFactory create(Provider<DatabaseApi> apiProvider) {
    return new TypeFactory(apiProvider);
  }
}
