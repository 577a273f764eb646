/*
 * Dagger factory that builds a new ApiAvailability on each get() call, using the DatabaseApi its
 * provider returns at that moment.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiAvailabilityFactory
  implements Factory
{
  private final Provider<DatabaseApi> databaseApiProvider;

  private ApiAvailabilityFactory(Provider<DatabaseApi> provider)
  {
    this.databaseApiProvider = provider;
  }

  public static ApiAvailabilityFactory create(Provider<DatabaseApi> provider)
  {
    return new ApiAvailabilityFactory(provider);
  }

  /**
   * Nothing is cached: every call asks the provider again and constructs a new instance.
   */
  public final Object get()
  {
    return new ApiAvailability((DatabaseApi)this.databaseApiProvider
      .get());
  }
}
