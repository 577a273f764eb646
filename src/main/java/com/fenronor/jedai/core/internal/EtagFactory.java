/*
 * Dagger factory that gets its EtagStore from the module's provideEtagStore, passing in the
 * SharedPreferencesStore supplied by the provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EtagFactory
  implements Factory
{
  private final HttpRequestHeader header;
  private final Provider<SharedPreferencesStore> sharedPreferencesProvider;

  private EtagFactory(HttpRequestHeader header, Provider<SharedPreferencesStore> provider)
  {
    this.header = header;
    this.sharedPreferencesProvider = provider;
  }

  public static EtagFactory create(HttpRequestHeader header, Provider<SharedPreferencesStore> provider)
  {
    return new EtagFactory(header, provider);
  }

  public final Object get()
  {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get() never yields null.
    return (EtagStore)Preconditions.checkNotNullFromProvides(this.header
      .provideEtagStore((SharedPreferencesStore)this.sharedPreferencesProvider
      .get()));
  }
}
