/*
 * Dagger factory whose get() asks the logger module to build its product from the DatabaseApi
 * instance the provider returns at that moment.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FenronorNetworkCallFactory implements Factory {
  private final getLogger logger;

  private final Provider<DatabaseApi> databaseApiProvider;

  private FenronorNetworkCallFactory(getLogger logger,
      Provider<DatabaseApi> databaseApiProvider) {
    this.logger = logger;
    this.databaseApiProvider = databaseApiProvider;
  }

  @Override
  public final Object get() {
    // The check makes a null module result fail here, at injection, with a NullPointerException
    // rather than later where the value is used.
    return Preconditions.checkNotNullFromProvides(logger.getSize1(databaseApiProvider.get()));
  }

  public static FenronorNetworkCallFactory PlaceV1$Manifest(getLogger logger,
      Provider<DatabaseApi> databaseApiProvider) {
    return new FenronorNetworkCallFactory(logger, databaseApiProvider);
  }
}
