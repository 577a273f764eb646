/*
 * Dagger factory that obtains a JedAIDatabaseHelper from DatabaseModule, passing it the
 * DatabaseConfig from the provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JedAIDatabaseHelperFactory implements Factory<JedAIDatabaseHelper>
{
  private final DatabaseModule module;

  private final Provider<DatabaseConfig> configProvider;

  @Override
  public final JedAIDatabaseHelper get()
  {
    // The config is fetched on every call, and a null result from the module makes
    // checkNotNullFromProvides throw instead of returning.
    return Preconditions.checkNotNullFromProvides(module.provideDatabaseHelper(
        configProvider.get()));
  }

  public static JedAIDatabaseHelperFactory create(DatabaseModule module,
      Provider<DatabaseConfig> configProvider)
  {
    return new JedAIDatabaseHelperFactory(module, configProvider);
  }

  private JedAIDatabaseHelperFactory(DatabaseModule module,
      Provider<DatabaseConfig> configProvider)
  {
    this.module = module;
    this.configProvider = configProvider;
  }
}
