/*
 * Dagger factory that has LocaleResolver produce a ResolvedLocale from the LocaleSettings fetched
 * from its provider on each get call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocaleResolverFactory implements Factory<ResolvedLocale> {
  private final LocaleResolver resolver;

  private final Provider<LocaleSettings> settingsProvider;

  private LocaleResolverFactory(
      LocaleResolver resolver,
      Provider<LocaleSettings> settingsProvider) {
    this.resolver = resolver;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ResolvedLocale get() {
    // A null locale from provideLocale is rejected with an exception instead of being returned.
    return Preconditions.checkNotNullFromProvides(resolver.provideLocale(settingsProvider.get()));
  }

  public static LocaleResolverFactory create(
      LocaleResolver resolver,
      Provider<LocaleSettings> settingsProvider) {
    return new LocaleResolverFactory(resolver, settingsProvider);
  }
}
